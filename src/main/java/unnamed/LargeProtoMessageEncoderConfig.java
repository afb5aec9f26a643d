/*
 * Encoder whose encode always throws, so loading the class matters only for its static block. That
 * block registers ten sub-schemas for ProtoMessage, one for each field number from 1 to 10, all
 * with NestedFieldMode.DEFAULT. The registration runs once, when the class is first initialized,
 * for example on the first read of INSTANCE.
 */
package unnamed;

public final class LargeProtoMessageEncoderConfig implements TypeEncoder {

    /**
     * Static initializers run in textual order, so INSTANCE already exists when the registrations
     * below execute.
     */
    public static final LargeProtoMessageEncoderConfig INSTANCE = new LargeProtoMessageEncoderConfig();

    @Override
    public final void encode(Object object, Object context) {
        // Every call ends by throwing the exception that EncodingErrors.unsupported builds for the
        // given object.
        throw EncodingErrors.unsupported(object);
    }

    static {
        Class<ProtoMessage> type = ProtoMessage.class;
        NestedFieldMode mode = NestedFieldMode.DEFAULT;
        // Each line builds a group entry for one field number and registers it, so the ten field
        // numbers are registered in ascending order.
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(1, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(2, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(3, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(4, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(5, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(6, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(7, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(8, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(9, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(10, mode)));
    }
}

/*
 * Encoder whose encode always throws. Initializing the class registers ProtoMessage sub-schemas
 * for field numbers 1 and 2 in DEFAULT mode.
 */
package unnamed;

public final class SmallProtoMessageEncoderConfig implements TypeEncoder {

    public static final SmallProtoMessageEncoderConfig INSTANCE = new SmallProtoMessageEncoderConfig();

    @Override
    public final void encode(Object object, Object context) {
        throw EncodingErrors.unsupported(object);
    }

    static {
        Class<ProtoMessage> type = ProtoMessage.class;
        NestedFieldMode mode = NestedFieldMode.DEFAULT;
        // Runs once at class initialization, after INSTANCE has been created.
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(1, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(2, mode)));
    }
}

/*
 * Encoder whose encode always throws. Its class initialization registers ProtoMessage sub-schemas
 * for field numbers 1, 2 and 3 in DEFAULT mode.
 */
package unnamed;

public final class ProtoMessageEncoderConfig implements TypeEncoder {
    public static final ProtoMessageEncoderConfig INSTANCE = new ProtoMessageEncoderConfig();

    @Override
    public final void encode(Object object, Object context) {
        throw EncodingErrors.unsupported(object);
    }

    static {
        Class<ProtoMessage> type = ProtoMessage.class;
        NestedFieldMode mode = NestedFieldMode.DEFAULT;
        // Static initializers run in textual order, so INSTANCE exists before these three
        // registrations execute.
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(1, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(2, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(3, mode)));
    }
}

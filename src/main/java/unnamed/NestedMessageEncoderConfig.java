/*
 * Has no encoding path of its own: encode always throws, and the static block runs once when the
 * class is initialized, for example on the first read of INSTANCE.
 */
package unnamed;

/**
 * Placeholder encoder that registers nested field numbers 1, 2 and 3 for ProtoNestedMessage in
 * SchemaUtils at class initialization.
 */
public final class NestedMessageEncoderConfig implements TypeEncoder {

    public static final NestedMessageEncoderConfig INSTANCE = new NestedMessageEncoderConfig();

    @Override
    public final void encode(Object object, Object context) {
        // Every call ends by throwing the exception that EncodingErrors.unsupported builds for the
        // given object.
        throw EncodingErrors.unsupported(object);
    }

    static {
        Class<ProtoNestedMessage> type = ProtoNestedMessage.class;
        NestedFieldMode mode = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(1, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(2, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(3, mode)));
    }
}

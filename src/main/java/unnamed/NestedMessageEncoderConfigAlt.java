/*
 * Encoder whose encode always throws, with the same effect as NestedMessageEncoderConfig. When the
 * class is initialized, it registers sub-schemas for ProtoNestedMessage field numbers 1, 2 and 3
 * in DEFAULT mode.
 */
package unnamed;

public final class NestedMessageEncoderConfigAlt implements TypeEncoder {

    public static final NestedMessageEncoderConfigAlt INSTANCE = new NestedMessageEncoderConfigAlt();

    @Override
    public final void encode(Object object, Object context) {
        throw EncodingErrors.unsupported(object);
    }

    static {
        Class<ProtoNestedMessage> type = ProtoNestedMessage.class;
        NestedFieldMode mode = NestedFieldMode.DEFAULT;
        // The registrations run once per class initialization, in the order 1, 2, 3.
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(1, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(2, mode)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(3, mode)));
    }
}

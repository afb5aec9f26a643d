/*
 * Class loading adds ProtoMessage's field 1, in DEFAULT mode, to SchemaUtils' shared table;
 * INSTANCE gives callers a single encoder.
 */
package unnamed;

/**
 * Registers field 1 of ProtoMessage once, at class load. encode always throws.
 */
public final class SingleFieldProtoMessageEncoderConfig implements TypeEncoder {
    public static final SingleFieldProtoMessageEncoderConfig INSTANCE = new SingleFieldProtoMessageEncoderConfig();

    static {
        // Runs once per class load; if field 1 is already present, the table keeps the earlier
        // config.
        SchemaUtils.registerSubSchema(
                SchemaUtils.insideGroup(ProtoMessage.class,
                        new NestedFieldConfig(1,
                                NestedFieldMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object encoderContext) {
        throw EncodingErrors.unsupported(obj);
    }
}

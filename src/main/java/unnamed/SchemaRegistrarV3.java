package unnamed;

/**
 * Registers field 1 of ProtoMessage once, at class load. encode always throws.
 */
public final class SchemaRegistrarV3 implements TypeEncoder {
    public static final SchemaRegistrarV3 INSTANCE = new SchemaRegistrarV3();

    static {
        SchemaUtils.registerSubSchema(
                SchemaUtils.insideGroup(ProtoMessage.class,
                        new NestedFieldConfig(1,
                                NestedFieldMode.DEFAULT)));
    }

    @Override // unnamed.TypeEncoder
    public final void encode(Object obj, Object encoderContext) {
        throw EncodingErrors.unsupported(obj);
    }
}

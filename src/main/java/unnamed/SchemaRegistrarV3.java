package unnamed;

/**
 * Registers field 1 of ProtoMessage once, at class load. encode always throws.
 */
public final class SchemaRegistrarV3 implements ObjectEncoder {
    public static final SchemaRegistrarV3 INSTANCE = new SchemaRegistrarV3();

    static {
        SchemaUtils.registerSubSchema(
                SchemaUtils.property(ProtoMessage.class,
                        new ProtoFieldConfig(1,
                                ProtoFieldMode.DEFAULT)));
    }

    @Override // unnamed.ObjectEncoder
    public final void encode(Object obj, Object encoderContext) {
        throw CommonHelpers.unregisteredOperation(obj);
    }
}

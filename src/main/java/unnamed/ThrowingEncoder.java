/*
 * A type encoder that rejects every value: encode always throws the error built by
 * EncodingErrors.unsupported. Loading the class registers three default-mode sub-schemas for
 * ProtoNestedMessage, with field numbers 1 to 3.
 */
package unnamed;

public final class ThrowingEncoder implements TypeEncoder {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        Class<ProtoNestedMessage> cls = ProtoNestedMessage.class;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(cls, new NestedFieldConfig(1, NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(cls, new NestedFieldConfig(2, NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(cls, new NestedFieldConfig(3, NestedFieldMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncodingErrors.unsupported(value);
    }
}

/*
 * Singleton TypeEncoder. When the class initializes, it registers seven ProtoField sub-schemas,
 * numbered 1 to 7, in DEFAULT mode. Its encode rejects every value passed to it.
 */
package unnamed;

public final class ProtoEncoderRegistry implements TypeEncoder {
    public static final ProtoEncoderRegistry INSTANCE = new ProtoEncoderRegistry();

    static {
        // Static initializers run in textual order, so INSTANCE is built before these
        // registrations. The registrations run once per class load.
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(ProtoField.class, new NestedFieldConfig(1, NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(ProtoField.class, new NestedFieldConfig(2, NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(ProtoField.class, new NestedFieldConfig(3, NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(ProtoField.class, new NestedFieldConfig(4, NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(ProtoField.class, new NestedFieldConfig(5, NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(ProtoField.class, new NestedFieldConfig(6, NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(ProtoField.class, new NestedFieldConfig(7, NestedFieldMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The helper only builds the exception and encode throws it, so this method never returns
        // normally.
        throw EncodingErrors.unsupported(value);
    }
}

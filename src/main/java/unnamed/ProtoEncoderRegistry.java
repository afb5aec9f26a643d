package unnamed;

public final class ProtoEncoderRegistry implements ValueEncoder {
    public static final ProtoEncoderRegistry INSTANCE = new ProtoEncoderRegistry();

    static {
        FieldDescriptors.describe(FieldDescriptors.annotate(ProtoField.class, new ProtoFieldValue(1, NumberEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.annotate(ProtoField.class, new ProtoFieldValue(2, NumberEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.annotate(ProtoField.class, new ProtoFieldValue(3, NumberEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.annotate(ProtoField.class, new ProtoFieldValue(4, NumberEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.annotate(ProtoField.class, new ProtoFieldValue(5, NumberEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.annotate(ProtoField.class, new ProtoFieldValue(6, NumberEncoding.DEFAULT)));
        FieldDescriptors.describe(FieldDescriptors.annotate(ProtoField.class, new ProtoFieldValue(7, NumberEncoding.DEFAULT)));
    }

    @Override // unnamed.ValueEncoder
    public final void encode(Object value, Object context) {
        throw EncodingErrors.unsupported(value);
    }
}

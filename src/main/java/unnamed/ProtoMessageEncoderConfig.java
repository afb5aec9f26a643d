package unnamed;

/**
 * Placeholder encoder that registers field numbers 1, 2 and 3 for ProtoMessage when the class
 * initializes. It never encodes anything itself.
 */
public final class ProtoMessageEncoderConfig implements TypeEncoder {
    public static final ProtoMessageEncoderConfig INSTANCE = new ProtoMessageEncoderConfig();

    @Override
    public final void encode(Object object, Object context) {
        // Every call throws, so this instance cannot serve as a real encoder.
        throw EncodingErrors.unsupported(object);
    }

    static {
        Class<ProtoMessage> _type = (ProtoMessage.class);
        NestedFieldMode _mode = (NestedFieldMode.DEFAULT);
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(_type, new NestedFieldConfig(1, _mode)));
        Class<ProtoMessage> _type1 = (ProtoMessage.class);
        NestedFieldMode _mode1 = (NestedFieldMode.DEFAULT);
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(_type1, new NestedFieldConfig(2, _mode1)));
        Class<ProtoMessage> _type2 = (ProtoMessage.class);
        NestedFieldMode _mode2 = (NestedFieldMode.DEFAULT);
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(_type2, new NestedFieldConfig(3, _mode2)));
    }
}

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
        ProtoFieldMode _mode = (ProtoFieldMode.DEFAULT);
        ConfigRegistry.register(ConfigRegistry.configureProto(_type, new ProtoFieldConfig(1, _mode)));
        Class<ProtoMessage> _type1 = (ProtoMessage.class);
        ProtoFieldMode _mode1 = (ProtoFieldMode.DEFAULT);
        ConfigRegistry.register(ConfigRegistry.configureProto(_type1, new ProtoFieldConfig(2, _mode1)));
        Class<ProtoMessage> _type2 = (ProtoMessage.class);
        ProtoFieldMode _mode2 = (ProtoFieldMode.DEFAULT);
        ConfigRegistry.register(ConfigRegistry.configureProto(_type2, new ProtoFieldConfig(3, _mode2)));
    }
}

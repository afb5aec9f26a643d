package unnamed;

/**
 * Registers field numbers 1 through 10 for ProtoMessage, all in DEFAULT mode, when the class
 * initializes. Adding a field takes one more configure and register pair, with number 11.
 */
public final class LargeProtoMessageEncoderConfig implements TypeEncoder {

    public static final LargeProtoMessageEncoderConfig INSTANCE = new LargeProtoMessageEncoderConfig();

    @Override
    public final void encode(Object object, Object context) {
        // Encoding is always rejected. The class is useful only for its static registration.
        throw EncodingErrors.unsupported(object);
    }

    static {
        // The registration runs once, on first class initialization, for example when INSTANCE is
        // first read.
        Class<ProtoMessage> type = ProtoMessage.class;
        ProtoFieldMode mode = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type, new ProtoFieldConfig(1, mode)));
        Class<ProtoMessage> type1 = ProtoMessage.class;
        ProtoFieldMode mode1 = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type1, new ProtoFieldConfig(2, mode1)));
        Class<ProtoMessage> type2 = ProtoMessage.class;
        ProtoFieldMode mode2 = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type2, new ProtoFieldConfig(3, mode2)));
        Class<ProtoMessage> type3 = ProtoMessage.class;
        ProtoFieldMode mode3 = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type3, new ProtoFieldConfig(4, mode3)));
        Class<ProtoMessage> type4 = ProtoMessage.class;
        ProtoFieldMode mode4 = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type4, new ProtoFieldConfig(5, mode4)));
        Class<ProtoMessage> type5 = ProtoMessage.class;
        ProtoFieldMode mode5 = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type5, new ProtoFieldConfig(6, mode5)));
        Class<ProtoMessage> type6 = ProtoMessage.class;
        ProtoFieldMode mode6 = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type6, new ProtoFieldConfig(7, mode6)));
        Class<ProtoMessage> type7 = ProtoMessage.class;
        ProtoFieldMode mode7 = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type7, new ProtoFieldConfig(8, mode7)));
        Class<ProtoMessage> type8 = ProtoMessage.class;
        ProtoFieldMode mode8 = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type8, new ProtoFieldConfig(9, mode8)));
        Class<ProtoMessage> type9 = ProtoMessage.class;
        ProtoFieldMode mode9 = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type9, new ProtoFieldConfig(10, mode9)));
    }
}

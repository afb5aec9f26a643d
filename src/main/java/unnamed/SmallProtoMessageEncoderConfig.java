package unnamed;

/**
 * Registers only field numbers 1 and 2 for ProtoMessage when loaded. The encode method can never
 * be used.
 */
public final class SmallProtoMessageEncoderConfig implements TypeEncoder {

    public static final SmallProtoMessageEncoderConfig INSTANCE = new SmallProtoMessageEncoderConfig();

    @Override
    public final void encode(Object object, Object context) {
        // Every call throws the unsupported-type error.
        throw EncodingErrors.unsupported(object);
    }

    static {
        Class<ProtoMessage> type = ProtoMessage.class;
        ProtoFieldMode mode = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type, new ProtoFieldConfig(1, mode)));
        Class<ProtoMessage> type1 = ProtoMessage.class;
        ProtoFieldMode mode1 = ProtoFieldMode.DEFAULT;
        ConfigRegistry.register(ConfigRegistry.configureProto(type1, new ProtoFieldConfig(2, mode1)));
    }
}

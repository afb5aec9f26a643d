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
        NestedFieldMode mode = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type, new NestedFieldConfig(1, mode)));
        Class<ProtoMessage> type1 = ProtoMessage.class;
        NestedFieldMode mode1 = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type1, new NestedFieldConfig(2, mode1)));
        Class<ProtoMessage> type2 = ProtoMessage.class;
        NestedFieldMode mode2 = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type2, new NestedFieldConfig(3, mode2)));
        Class<ProtoMessage> type3 = ProtoMessage.class;
        NestedFieldMode mode3 = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type3, new NestedFieldConfig(4, mode3)));
        Class<ProtoMessage> type4 = ProtoMessage.class;
        NestedFieldMode mode4 = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type4, new NestedFieldConfig(5, mode4)));
        Class<ProtoMessage> type5 = ProtoMessage.class;
        NestedFieldMode mode5 = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type5, new NestedFieldConfig(6, mode5)));
        Class<ProtoMessage> type6 = ProtoMessage.class;
        NestedFieldMode mode6 = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type6, new NestedFieldConfig(7, mode6)));
        Class<ProtoMessage> type7 = ProtoMessage.class;
        NestedFieldMode mode7 = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type7, new NestedFieldConfig(8, mode7)));
        Class<ProtoMessage> type8 = ProtoMessage.class;
        NestedFieldMode mode8 = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type8, new NestedFieldConfig(9, mode8)));
        Class<ProtoMessage> type9 = ProtoMessage.class;
        NestedFieldMode mode9 = NestedFieldMode.DEFAULT;
        SchemaUtils.registerSubSchema(SchemaUtils.insideGroup(type9, new NestedFieldConfig(10, mode9)));
    }
}

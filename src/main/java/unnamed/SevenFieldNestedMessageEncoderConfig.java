/*
 * Registers ProtoNestedMessage's fields 1 to 7 in SchemaUtils' shared table as a side effect of
 * class initialization. It also supplies a singleton encoder that rejects every object.
 */
package unnamed;

/**
 * The static block registers fields 1 to 7 of ProtoNestedMessage, in that order, once, when the
 * class loads. encode always throws the exception built from obj.
 */
public final class SevenFieldNestedMessageEncoderConfig implements TypeEncoder {
    /**
     * Static initializers run in text order, so INSTANCE exists before the fields are registered;
     * its constructor does not touch the table.
     */
    public static final SevenFieldNestedMessageEncoderConfig INSTANCE = new SevenFieldNestedMessageEncoderConfig();

    static {
        // Each call wraps a field number and DEFAULT mode in an entry keyed by ProtoNestedMessage;
        // a number already in the table is left unchanged.
        SchemaUtils.registerSubSchema(
                SchemaUtils.insideGroup(
                        ProtoNestedMessage.class,
                        new NestedFieldConfig(1,
                                NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(
                SchemaUtils.insideGroup(
                        ProtoNestedMessage.class,
                        new NestedFieldConfig(2,
                                NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(
                SchemaUtils.insideGroup(
                        ProtoNestedMessage.class,
                        new NestedFieldConfig(3,
                                NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(
                SchemaUtils.insideGroup(
                        ProtoNestedMessage.class,
                        new NestedFieldConfig(4,
                                NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(
                SchemaUtils.insideGroup(
                        ProtoNestedMessage.class,
                        new NestedFieldConfig(5,
                                NestedFieldMode.DEFAULT)));
        SchemaUtils.registerSubSchema(
                SchemaUtils.insideGroup(
                        ProtoNestedMessage.class,
                        new NestedFieldConfig(6,
                                NestedFieldMode.DEFAULT)));
        // SixFieldNestedMessageEncoderConfig registers fields 1 to 6 of the same class, so
        // whichever class loads first supplies those entries; field 7 comes only from here.
        SchemaUtils.registerSubSchema(
                SchemaUtils.insideGroup(
                        ProtoNestedMessage.class,
                        new NestedFieldConfig(7,
                                NestedFieldMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object encoderContext) {
        throw EncodingErrors.unsupported(obj);
    }
}

/*
 * Adds fields 1 to 6 of ProtoNestedMessage, all in DEFAULT mode, to SchemaUtils' shared table, and
 * offers one shared encoder instance.
 */
package unnamed;

/**
 * The static block registers fields 1 to 6 of ProtoNestedMessage once, when the class is first
 * loaded, for example by reading INSTANCE. encode never encodes anything: it always throws the
 * exception built from obj.
 */
public final class SixFieldNestedMessageEncoderConfig implements TypeEncoder {

  /**
   * Created before the static block runs, since static initializers run in order; the constructor
   * itself never touches the table.
   */
  public static final SixFieldNestedMessageEncoderConfig INSTANCE = new SixFieldNestedMessageEncoderConfig();

  static {
    // SevenFieldNestedMessageEncoderConfig registers these same six numbers. registerSubSchema
    // keeps whichever arrives first, so load order decides which config object is stored.
    SchemaUtils.registerSubSchema(
        SchemaUtils.insideGroup(
            ProtoNestedMessage.class,
            new NestedFieldConfig(1, NestedFieldMode.DEFAULT)));
    SchemaUtils.registerSubSchema(
        SchemaUtils.insideGroup(
            ProtoNestedMessage.class,
            new NestedFieldConfig(2, NestedFieldMode.DEFAULT)));
    SchemaUtils.registerSubSchema(
        SchemaUtils.insideGroup(
            ProtoNestedMessage.class,
            new NestedFieldConfig(3, NestedFieldMode.DEFAULT)));
    SchemaUtils.registerSubSchema(
        SchemaUtils.insideGroup(
            ProtoNestedMessage.class,
            new NestedFieldConfig(4, NestedFieldMode.DEFAULT)));
    SchemaUtils.registerSubSchema(
        SchemaUtils.insideGroup(
            ProtoNestedMessage.class,
            new NestedFieldConfig(5, NestedFieldMode.DEFAULT)));
    SchemaUtils.registerSubSchema(
        SchemaUtils.insideGroup(
            ProtoNestedMessage.class,
            new NestedFieldConfig(6, NestedFieldMode.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object encoderContext) {
    // Because the built exception is thrown here, no TypeEncoder caller ever gets a normal return.
    throw EncodingErrors.unsupported(obj);
  }
}

package unnamed;

/** A message type whose fields are registered in SchemaUtils. */
public interface ProtoField {
}

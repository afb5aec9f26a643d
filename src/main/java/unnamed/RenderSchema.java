package unnamed;

// Describes the values a render tree shows; DefaultSchema holds them.
public interface RenderSchema {
}

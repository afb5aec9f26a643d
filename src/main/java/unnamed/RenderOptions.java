package unnamed;

// How a RenderNode is to be rendered.
public final class RenderOptions {
}

package unnamed;

// The options a BaseWrapper is made with.
public class WrapperOptions {
}

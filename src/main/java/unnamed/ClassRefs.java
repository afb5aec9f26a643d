package unnamed;

public final class ClassRefs {
    // The class whose code calls this.
    public static Class<?> get() {
        // RETAIN_CLASS_REFERENCE is required; without it getCallerClass throws.
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
    }
}

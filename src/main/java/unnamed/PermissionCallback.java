package unnamed;

// The answer to one method channel call.
public interface PermissionCallback {
    void success(Object result);

    void notImplemented();
}

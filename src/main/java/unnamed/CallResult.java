package unnamed;

// How a network call ended; a failure is a CallFailure.
public interface CallResult {
}

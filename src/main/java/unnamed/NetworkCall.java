package unnamed;

// A call that a pending connection waits on; known by its identity (TaskRunnable kind 13).
public interface NetworkCall {
}

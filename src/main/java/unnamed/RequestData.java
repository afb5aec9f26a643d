package unnamed;

// A request for a queue or executor: running it does the requested work.
public interface RequestData extends Runnable {
}

/*
 * Holds a callback and a result, and delivers the result to the callback when run, so the answer
 * can be posted to the thread that must give it.
 */
package unnamed;

// Posted to the UI thread to answer a channel call there (kind 3: callback.success(result)).
public final class UiResultTask implements Runnable {
    public final int kind;
    public final MethodResult callback;
    public final Object result;

    public UiResultTask(int kind, MethodResult callback, Object result) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Every run answers with success; there is no error path.
        callback.success(result);
    }
}

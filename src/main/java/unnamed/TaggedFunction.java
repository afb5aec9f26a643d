/*
 * One-argument function whose tag picks between completing a ResultCompleter from a job's end and
 * turning a job into a future.
 */
package unnamed;

import kotlin.Unit;

// A one-argument function whose behaviour the tag selects.
public final class TaggedFunction {
    public final int tag;
    public final Object target;

    public TaggedFunction(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Only tag 1 is special; every other tag, 0 included, takes the default branch.
     */
    public Object invoke(Object input) {
        switch (this.tag) {
            case 1: {
                // A job's completion handler: the job's end completes the target completer, with
                // the failure cause if there is one.
                ResultCompleter completer = (ResultCompleter) this.target;
                // A null input means the job ended normally, so the completer gets null as its
                // value.
                if (input == null) {
                    completer.set(null);
                } else {
                    completer.setException((Throwable) input);
                }
                return Unit.INSTANCE;
            }
            default:
                // A job (the input) to the future that completes with it.
                return FutureAdapters.getFuture(new TaggedDispatcher(0, input));
        }
    }
}

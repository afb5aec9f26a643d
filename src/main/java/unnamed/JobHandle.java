/*
 * Lets callers register a TaggedFunction to run when the job ends.
 */
package unnamed;

// A job that ends some time: the handler is invoked with the failure cause, or null on success.
public interface JobHandle {
    void onCompletion(TaggedFunction handler);
}

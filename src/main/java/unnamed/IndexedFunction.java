/*
 * A Function whose behaviour is chosen by tag when apply runs; only tag 11 is implemented.
 */
package unnamed;

import java.util.List;
import java.util.function.Function;

/** A function picked by tag. Tag 11 gives a chunk stream's track types. */
public final class IndexedFunction implements Function<Object, Object> {
    public final int tag;

    public IndexedFunction(int tag) {
        this.tag = tag;
    }

    @Override
    public Object apply(Object value) {
        switch (tag) {
            case 11:
                // Wraps the stream's primary track type in an immutable one-element list; an input
                // that is not a SampleChunkStream throws ClassCastException.
                return List.of(((SampleChunkStream) value).primaryTrackType);
            default:
                // Any other tag fails at call time, not at construction.
                throw new IllegalStateException("No function for tag " + tag);
        }
    }
}

package unnamed;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, MappedMarker {
    public final ElementSequence source;

    public SequenceIterable(ElementSequence source) {
        this.source = source;
    }

    /**
     * Each call starts a new iterator over the same source.
     */
    @Override
    public final Iterator iterator() {
        return new ElementSequenceIterator(this.source);
    }
}

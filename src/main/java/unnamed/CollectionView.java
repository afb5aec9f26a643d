/*
 * Read-only-style values view over one of three map owners, picked by kind: 0 a CompactMap, 1 a
 * HashBackedMap, anything else an AbstractMap. Each operation switches on kind and either forwards
 * to the owner or falls back to the AbstractCollection default. Those defaults walk iterator(), so
 * iterator() decides which values the fallbacks see. For kind 2, the bulk removals first try the
 * iterator-based default and only work through the owner's key set if that throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class CollectionView extends AbstractCollection {
    /**
     * Must match the runtime class of owner, or the casts in clear, size and iterator throw
     * ClassCastException. Only 0, 1 and 2 have their own branches, and any other value takes the
     * AbstractMap paths.
     */
    public final int kind;
    public final Object owner;

    public CollectionView(int kind, Serializable owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public CollectionView(AbstractMap abstractMap) {
        super();
        // Fixes kind 2, the only kind whose contains, isEmpty, remove, removeAll and retainAll use
        // the map-specific branches.
        this.kind = 2;
        this.owner = abstractMap;
    }

    @Override
    public final void clear() {
        int i = this.kind;
        Object target = this.owner;
        switch (i) {
            case 0:
                ((CompactMap) target).clearEntries();
                return;
            case 1:
                ((HashBackedMap) target).clear();
                return;
            default:
                ((AbstractMap) target).clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        int i = this.kind;
        Object target = this.owner;
        switch (i) {
            case 0:
                return ((CompactMap) target).containsValue(obj);
            // Kind 1 and any kind other than 0 or 2 use AbstractCollection.contains, which
            // compares each value from iterator() in turn.
            case 1:
            default:
                return super.contains(obj);
            case 2:
                return ((AbstractMap) target).containsValue(obj);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 2:
                return ((AbstractMap) this.owner).isEmpty();
            default:
                // AbstractCollection.isEmpty tests size() == 0, so kinds 0 and 1 end up in the
                // size switch below.
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new CompactMapValueIterator((CompactMap) this.owner);
            case 1:
                HashBackedMap hashBackedMap = (HashBackedMap) this.owner;
                Map delegate = hashBackedMap.delegate();
                // A HashBackedMap that exposes a delegate map iterates that map's values. Without
                // one, it is walked with the same iterator used for a CompactMap.
                return delegate != null ? delegate.values().iterator() : new CompactMapValueIterator(hashBackedMap);
            default:
                Iterator it = ((AbstractMap) this.owner).entrySet().iterator();
                // Other kinds wrap the owner's entry iterator so that each step yields the entry's
                // value.
                return new ValueIterator(it);
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.kind) {
            case 2:
                Map map = (AbstractMap) this.owner;
                boolean removed = false;
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException unsupported) {
                    // Fallback when removal through the iterator is unsupported: it scans the
                    // entries and removes the key of the first value equal to obj. For example,
                    // with {a=1, b=1}, remove(1) drops only one entry. The loop breaks right after
                    // map.remove, so the iterator is not used again after the map changes.
                    Iterator it = map.entrySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) it.next();
                        if (ObjectUtils.areEqual(obj, entry.getValue())) {
                            map.remove(entry.getKey());
                            removed = true;
                            break;
                        }
                    }
                    return removed;
                }
            default:
                return super.remove(obj);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 2:
                Map map = (AbstractMap) this.owner;
                try {
                    // getClass() throws NullPointerException for a null collection before anything
                    // is removed.
                    collection.getClass();
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException unsupported) {
                    // Collects the matching keys first and removes them through keySet afterwards,
                    // so the map is not changed while its entrySet is being iterated. The result
                    // is true if at least one key was removed.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 2:
                Map map = (AbstractMap) this.owner;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException unsupported) {
                    // Keeps only the keys whose values are in the collection. For example, with
                    // {a=1, b=2} and retainAll([2]), only b survives.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        int i = this.kind;
        Object target = this.owner;
        switch (i) {
            case 0:
                // Kind 0 reads the CompactMap's count field directly instead of calling a method.
                return ((CompactMap) target).count;
            case 1:
                return ((HashBackedMap) target).size();
            default:
                return ((AbstractMap) target).size();
        }
    }
}

/*
 * Drains a Kotlin sequence into a List, with the kind of list chosen by how many elements it has.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class IterableUtilsKt {
    public static List toList(kotlin.sequences.Sequence sequence) {
        Iterator it = sequence.iterator();
        // Zero or one element returns an immutable Collections list, so callers must not add to
        // it. Two or more give a new ArrayList in iteration order.
        if (!it.hasNext()) {
            return Collections.emptyList();
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return Collections.singletonList(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        do {
            arrayList.add(it.next());
        } while (it.hasNext());
        return arrayList;
    }
}

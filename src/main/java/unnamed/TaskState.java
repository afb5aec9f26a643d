/*
 * A serializable holder for a task's results, kept in insertion order in a growable list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// The results a task has gathered so far.
public final class TaskState implements Serializable {
    public final List<Object> results = new ArrayList<>();
}

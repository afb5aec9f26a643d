package unnamed;

import java.util.List;

/** Read-only list of an enum's constants in declaration order. */
public interface EntryList extends List {
}

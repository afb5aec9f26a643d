package unnamed;

// Where an EntryHandler puts the entries it is handed (TaskRunnable's default kind).
public interface EntryTarget {
}

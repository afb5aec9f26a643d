package unnamed;

// An event for a registered item's listener (TaskRunnable kind 4).
public interface ItemEvent {
}

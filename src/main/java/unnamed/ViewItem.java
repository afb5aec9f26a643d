package unnamed;

// An item a ViewDelegate looks up by id.
public interface ViewItem {
}

package unnamed;

// Owns the components a LazyFactory creates.
public interface ComponentOwner {
}

package unnamed;

/** Whoever an image belongs to; nothing is asked of it yet. */
public interface ImageOwner {
}

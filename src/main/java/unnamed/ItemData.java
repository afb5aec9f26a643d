package unnamed;

/** The period data of a playlist item. */
public final class ItemData {
}

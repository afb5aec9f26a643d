package unnamed;

/** A batch of subtitle cues handed to player listeners. */
public final class CueBatch {
}

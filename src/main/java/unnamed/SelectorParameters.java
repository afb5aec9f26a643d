/*
 * Holds the viewport limits a track selection works within, plus whether the viewport may rotate;
 * the values are stored as given, without checks.
 */
package unnamed;

/** Track selection parameters; Integer.MAX_VALUE for a viewport side means unbounded. */
public final class SelectorParameters {
    public final int viewportWidth;
    public final int viewportHeight;
    public final boolean viewportOrientationMayChange;

    public SelectorParameters(int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.viewportOrientationMayChange = viewportOrientationMayChange;
    }
}

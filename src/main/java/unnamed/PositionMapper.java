/*
 * Maps a position onto an allowed value through clampPosition.
 */
package unnamed;

public interface PositionMapper {
    long clampPosition(long position);
}

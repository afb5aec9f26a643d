package unnamed;

/** A playback component a period is given (its clock, its transfer listener); nothing is asked of it yet. */
public interface ComponentFactory {
}

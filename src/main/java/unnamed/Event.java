package unnamed;

/** Base of the player's events. */
public abstract class Event {
}

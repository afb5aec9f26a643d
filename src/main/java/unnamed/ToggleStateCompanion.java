package unnamed;

/** ToggleState's companion object; nothing calls into it. */
public final class ToggleStateCompanion {
}

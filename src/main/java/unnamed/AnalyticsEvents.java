package unnamed;

/** The analytics side that TaggedDispatcher's analytics constructors are built for; they read nothing from it. */
public final class AnalyticsEvents {
}

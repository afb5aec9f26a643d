/*
 * Pairs a kind code with its SingleCharMatcher; both are fixed at construction.
 */
package unnamed;

public final class MatchStrategy {
    public final int kind;
    public final SingleCharMatcher matcher;

    public MatchStrategy(int kind, SingleCharMatcher matcher) {
        this.kind = kind;
        this.matcher = matcher;
    }
}

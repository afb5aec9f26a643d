/*
 * Holds one MatchStrategy, set at construction and never changed.
 */
package unnamed;

public final class SplitPattern {
    public final MatchStrategy strategy;

    public SplitPattern(MatchStrategy strategy) {
        this.strategy = strategy;
    }
}

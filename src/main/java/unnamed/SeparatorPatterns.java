/*
 * Per-instance index, offset and item list, plus two shared static SplitPatterns built on
 * single-character matchers for ':' and '*'.
 */
package unnamed;

import java.util.ArrayList;

public final class SeparatorPatterns {
    public int index;
    public int offset = 0;
    public final ArrayList items = new ArrayList();
    public static final SplitPattern COLON_SEPARATOR = new SplitPattern(new MatchStrategy(1, new SingleCharMatcher(':')));
    public static final SplitPattern WILDCARD_SEPARATOR = new SplitPattern(new MatchStrategy(1, new SingleCharMatcher('*')));
}

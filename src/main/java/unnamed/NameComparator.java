/*
 * Compares suite names character by character from index 4 onward, and falls back to length when
 * no character differs.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders cipher suite names ignoring their 4-character prefix, so "TLS_X" and "SSL_X" are one suite.
 */
public final class NameComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        // When either name has 4 characters or fewer, the loop never runs, so only lengths decide;
        // "TLS" against "SSL" gives 0.
        int limit = Math.min(a.length(), b.length());
        for (int i = 4; i < limit; i++) {
            char charA = a.charAt(i);
            char charB = b.charAt(i);
            if (charA != charB) {
                return charA < charB ? -1 : 1;
            }
        }
        // When one name is a prefix of the other past index 4, the shorter one sorts first; TLS_AB
        // comes before SSL_ABC.
        return Integer.compare(a.length(), b.length());
    }
}

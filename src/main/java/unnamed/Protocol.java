/*
 * Each constant maps by name onto okhttp3.Protocol, and toString returns that protocol's string,
 * such as http/1.1.
 */
package unnamed;

/**
 * The HTTP protocols a client may speak; the names are okhttp3.Protocol's, which does the wire work.
 */
public enum Protocol {
    HTTP_1_0, HTTP_1_1, SPDY_3, HTTP_2, H2_PRIOR_KNOWLEDGE;

    @Override
    public String toString() {
        return okhttp3.Protocol.valueOf(name()).toString();
    }
}

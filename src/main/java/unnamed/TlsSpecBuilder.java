/*
 * Collects the settings of a TlsSpec in public fields and builds a spec from them.
 */
package unnamed;

public final class TlsSpecBuilder {
    public boolean tls;
    public String[] cipherSuites;
    public String[] tlsVersions;
    public boolean supportsTlsExtensions;

    /**
     * tls and supportsTlsExtensions start false and the arrays start null, so build() with nothing
     * set gives a non-TLS spec with no restrictions.
     */
    public TlsSpecBuilder(int flags) {
    }

    public void withCipherSuites(String[] cipherSuites) {
        // The array is stored as given, not copied, and passes into the built spec the same way.
        this.cipherSuites = cipherSuites;
    }

    public void withTlsVersions(String[] tlsVersions) {
        this.tlsVersions = tlsVersions;
    }

    public TlsSpec build() {
        return new TlsSpec(tls, supportsTlsExtensions, cipherSuites, tlsVersions);
    }
}

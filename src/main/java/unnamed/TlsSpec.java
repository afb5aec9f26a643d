/*
 * Describes how a connection may use TLS and checks a socket against that description.
 * isCompatible narrows the socket's enabled protocols and suites through TlsUtil.intersect. The
 * list accessors and toString expose the arrays and keep null as "no restriction".
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * A mode of connecting: TLS or not, and the TLS versions and cipher suites it allows (null: whatever
 * the socket has enabled).
 */
public final class TlsSpec {
    public final boolean isTls;
    public final boolean supportsTlsExtensions;
    public final String[] cipherSuites;
    public final String[] tlsVersions;

    public TlsSpec(boolean isTls, boolean supportsTlsExtensions, String[] cipherSuites, String[] tlsVersions) {
        this.isTls = isTls;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuites = cipherSuites;
        this.tlsVersions = tlsVersions;
    }

    /**
     * A TLS spec that shares at least one enabled version and one enabled cipher suite with the socket.
     */
    public boolean isCompatible(SSLSocket socket) {
        // A non-TLS spec is never compatible. A null array skips its check; otherwise at least one
        // common name is needed. For example, socket versions [TLSv1.2, TLSv1.3] against spec
        // versions [TLSv1.3] share one name, so the version check passes.
        return isTls
                && (tlsVersions == null || TlsUtil.intersect(socket.getEnabledProtocols(), tlsVersions, Comparators.NATURAL).length > 0)
                && (cipherSuites == null || TlsUtil.intersect(socket.getEnabledCipherSuites(), cipherSuites, CipherSuiteOrder.BY_NAME).length > 0);
    }

    public List<String> tlsVersionList() {
        // Arrays.asList gives a fixed-size view backed by the array, not a copy; null stays null.
        return tlsVersions == null ? null : Arrays.asList(tlsVersions);
    }

    public List<String> cipherSuiteList() {
        return cipherSuites == null ? null : Arrays.asList(cipherSuites);
    }

    @Override
    public String toString() {
        // A non-TLS spec prints no fields, since isCompatible rejects it whatever its arrays hold.
        if (!isTls) {
            return "TlsSpec()";
        }
        // Null lists print as "null" through string concatenation.
        return "TlsSpec(cipherSuites=" + cipherSuiteList() + ", tlsVersions=" + tlsVersionList() + ", supportsTlsExtensions=" + supportsTlsExtensions + ")";
    }
}

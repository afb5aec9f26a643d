/*
 * Chooses which TlsSpec to apply to an SSLSocket and narrows the socket to it. The search starts
 * at nextModeIndex and takes the first spec whose isCompatible accepts the socket, so each retry
 * with the same selector moves further down connectionSpecs. Before applying the spec, it records
 * in isFallbackPossible whether any later spec would also match. It then cuts the socket's enabled
 * cipher suites and protocols down to what the spec allows. When isFallback is set and the socket
 * supports it, TLS_FALLBACK_SCSV is appended. If no spec matches, it throws
 * UnknownServiceException.
 */
package unnamed;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
    /**
     * Where the next search begins; set to one past the chosen spec. Example: specs [A, B, C], A
     * incompatible and B chosen, so this becomes 2 and a retry can only pick C.
     */
    public int nextModeIndex;
    public boolean isFallbackPossible;
    /**
     * Only read here, both for adding the fallback suite and in the failure message.
     */
    public boolean isFallback;

    public final List<TlsSpec> connectionSpecs;

    public final TlsSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
        boolean fallbackPossible;
        TlsSpec spec;
        int index = this.nextModeIndex;
        int size = this.connectionSpecs.size();
        while (true) {
            if (index >= size) {
                spec = null;
                break;
            }
            spec = this.connectionSpecs.get(index);
            if (spec.isCompatible(sslSocket)) {
                this.nextModeIndex = index + 1;
                break;
            }
            index++;
        }
        // This second scan starts after the chosen spec, so isFallbackPossible is true only when a
        // later compatible spec is left for a retry.
        if (spec != null) {
            int nextIndex = this.nextModeIndex;
            int remaining = this.connectionSpecs.size();
            while (true) {
                if (nextIndex >= remaining) {
                    fallbackPossible = false;
                    break;
                }
                if (this.connectionSpecs.get(nextIndex).isCompatible(sslSocket)) {
                    fallbackPossible = true;
                    break;
                }
                nextIndex++;
            }
            this.isFallbackPossible = fallbackPossible;
            boolean fallback = this.isFallback;
            String[] tlsVersions = spec.tlsVersions;
            String[] cipherSuites = spec.cipherSuites;
            // A null list in the spec means no limit, so the socket's currently enabled suites or
            // protocols are kept as they are.
            String[] cipherSuitesIntersection = cipherSuites != null ? TlsUtil.intersect(sslSocket.getEnabledCipherSuites(), cipherSuites, CipherSuiteOrder.BY_NAME) : sslSocket.getEnabledCipherSuites();
            String[] tlsVersionsIntersection = tlsVersions != null ? TlsUtil.intersect(sslSocket.getEnabledProtocols(), tlsVersions, Comparators.NATURAL) : sslSocket.getEnabledProtocols();
            String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
            NameComparator comparator = CipherSuiteOrder.BY_NAME;
            int length = supportedCipherSuites.length;
            int fallbackIndex = 0;
            // Linear search of the supported suites using the BY_NAME comparator; fallbackIndex
            // ends as -1 when the signalling suite is absent.
            while (true) {
                if (fallbackIndex >= length) {
                    fallbackIndex = -1;
                    break;
                } else if (comparator.compare(supportedCipherSuites[fallbackIndex], "TLS_FALLBACK_SCSV") == 0) {
                    break;
                } else {
                    fallbackIndex++;
                }
            }
            // The array grows by one so the suite goes after the intersection and the existing
            // order is kept. Example: 3 suites become 4, with the fallback suite at index 3.
            if (fallback && fallbackIndex != -1) {
                String cipherSuite = supportedCipherSuites[fallbackIndex];
                cipherSuitesIntersection = Arrays.copyOf(cipherSuitesIntersection, cipherSuitesIntersection.length + 1);
                cipherSuitesIntersection[cipherSuitesIntersection.length - 1] = cipherSuite;
            }
            // The builder starts from the chosen spec's own settings, and then the intersections,
            // passed as copies, replace its suite and version lists.
            TlsSpecBuilder builder = new TlsSpecBuilder(0);
            builder.tls = spec.isTls;
            builder.cipherSuites = cipherSuites;
            builder.tlsVersions = tlsVersions;
            builder.supportsTlsExtensions = spec.supportsTlsExtensions;
            builder.withCipherSuites(Arrays.copyOf(cipherSuitesIntersection, cipherSuitesIntersection.length));
            builder.withTlsVersions(Arrays.copyOf(tlsVersionsIntersection, tlsVersionsIntersection.length));
            TlsSpec specToApply = builder.build();
            // Each list is pushed to the socket only when the built spec has one, so a null list
            // leaves the socket's setting untouched.
            if (specToApply.tlsVersionList() != null) {
                sslSocket.setEnabledProtocols(specToApply.tlsVersions);
            }
            if (specToApply.cipherSuiteList() != null) {
                sslSocket.setEnabledCipherSuites(specToApply.cipherSuites);
            }
            // Returns the spec as it is in the list, not the narrowed copy that was applied to the
            // socket.
            return spec;
        }
        // The message carries the fallback flag, every spec and the socket's enabled protocols, so
        // it shows why nothing matched.
        boolean fallback = this.isFallback;
        String modes = String.valueOf(this.connectionSpecs);
        String protocols = Arrays.toString(sslSocket.getEnabledProtocols());
        throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + fallback + ", modes=" + modes + ", supported protocols="
                + protocols);
    }

    public ConnectionSpecSelector(List<TlsSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }
}

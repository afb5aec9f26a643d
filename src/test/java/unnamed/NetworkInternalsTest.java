/*
 * Checks two networking internals against plain JDK sockets. ConnectionSpecSelector walks an
 * ordered list of TLS specs, applies the first one the socket supports, and tracks whether a later
 * fallback is still possible. TimeoutWatchdog watches entered nodes and notifies only the one
 * whose time ran out. The class removes the Conscrypt security provider for its whole run and puts
 * it back afterwards, because the JSSE sockets built here cannot use it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.UnknownServiceException;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NetworkInternalsTest {
    /**
     * Keeps the removed provider so the class can restore it after the tests.
     */
    private static Provider conscrypt;

    // Robolectric tests put Conscrypt first in this JVM, which the JDK's TLS classes cannot use.
    @BeforeClass
    public static void jdkProvidersOnly() {
        conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
    }

    @AfterClass
    public static void restoreProviders() {
        // Restores the provider at position 1 only if one was actually removed.
        if (conscrypt != null) {
            Security.insertProviderAt(conscrypt, 1);
        }
    }

    private static SSLSocket socket() throws Exception {
        // The provider is named explicitly so the socket comes from the JDK's own TLS
        // implementation, with default keys, trust and randomness.
        var context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(null, null, null);
        return (SSLSocket) context.getSocketFactory().createSocket();
    }

    @Test
    public void selectsTheFirstCompatibleSpecAndFallsBack() throws Exception {
        // An SSLv3-only spec matches none of the socket's enabled protocols, so the selector must
        // skip it.
        var ssl3Only = new TlsSpec(true, true, null, new String[] {"SSLv3"});
        // Cipher suites match by name without their prefix; the socket's own names are applied.
        var tls13 = new TlsSpec(true, true, new String[] {"SSL_AES_128_GCM_SHA256", "TLS_NO_SUCH_SUITE"}, new String[] {"TLSv1.1", "TLSv1.3"});
        var cleartext = new TlsSpec(false, false, null, null);
        var anyTls = new TlsSpec(true, false, null, null);
        // Specs are tried in list order, and the selector remembers where it stopped for the next
        // call.
        var selector = new ConnectionSpecSelector(List.of(ssl3Only, tls13, cleartext, anyTls));

        var first = socket();
        assertSame(tls13, selector.selectConnectionSpec(first));
        // Only the protocols both sides support are applied, so TLSv1.1 drops out and TLSv1.3
        // remains.
        assertArrayEquals(new String[] {"TLSv1.3"}, first.getEnabledProtocols());
        assertArrayEquals(new String[] {"TLS_AES_128_GCM_SHA256"}, first.getEnabledCipherSuites());
        // A later TLS spec in the list could still be used, so fallback stays possible.
        assertTrue(selector.isFallbackPossible);

        // The JDK's sockets do not support TLS_FALLBACK_SCSV, so a fallback adds no suite.
        selector.isFallback = true;
        var second = socket();
        // The socket's protocols and suites are captured before selection to show that anyTls
        // changes nothing.
        var protocols = second.getEnabledProtocols();
        var suites = second.getEnabledCipherSuites();
        // The cleartext spec is passed over for a TLS socket, and anyTls is chosen.
        assertSame(anyTls, selector.selectConnectionSpec(second));
        // anyTls is the last TLS-capable entry, so no fallback remains after it.
        assertFalse(selector.isFallbackPossible);
        assertArrayEquals(protocols, second.getEnabledProtocols());
        assertArrayEquals(suites, second.getEnabledCipherSuites());

        // With the list exhausted, the next call fails. The message lists the fallback flag, every
        // spec and the socket's supported protocols.
        var e = assertThrows(UnknownServiceException.class, () -> selector.selectConnectionSpec(socket()));
        assertEquals("Unable to find acceptable protocols. isFallback=true, modes=" + List.of(ssl3Only, tls13, cleartext, anyTls)
                + ", supported protocols=" + Arrays.toString(protocols), e.getMessage());
        // A spec without TLS prints no details.
        assertEquals("TlsSpec()", cleartext.toString());
    }

    @Test
    public void watchdogTellsOnlyTheNodeWhoseTimeRanOut() throws Exception {
        var timedOut = new CountDownLatch(1);
        var quick = new TimeoutWatchdog() {
            @Override
            public void onTimeout() {
                timedOut.countDown();
            }
        };
        // The earlier of timeout and deadline counts.
        quick.timeoutNanos = TimeUnit.SECONDS.toNanos(30);
        quick.hasDeadline = true;
        // The deadline comes 50 ms from now, well before the 30 second timeout, so it decides when
        // this node times out.
        quick.deadlineNanoTime = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(50);
        var slow = new TimeoutWatchdog();
        slow.timeoutNanos = TimeUnit.SECONDS.toNanos(30);

        // Both nodes are entered together, so the watchdog must track several at once.
        slow.enter();
        quick.enter();
        // Entering a node that is already in is an error.
        var e = assertThrows(IllegalStateException.class, slow::enter);
        assertEquals("Unbalanced enter/exit", e.getMessage());
        assertTrue(timedOut.await(5, TimeUnit.SECONDS));
        // exit reports true only for the node that timed out. The slow node returns false.
        assertTrue(quick.exit());
        assertFalse(slow.exit());

        var unlimited = new TimeoutWatchdog();
        unlimited.enter();
        // A node with no timeout and no deadline is not scheduled, so its state stays 0 and exit
        // reports false.
        assertEquals(0, unlimited.state);
        assertFalse(unlimited.exit());
    }
}

/*
 * Tests SSL sockets and supplies adapters for sockets it matches.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {
    boolean matchesSocket(SSLSocket sslSocket);

    SslSocketAdapter getSocketAdapter(SSLSocket sslSocket) throws NoSuchMethodException;
}

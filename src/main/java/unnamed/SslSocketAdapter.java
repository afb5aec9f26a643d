package unnamed;

/**
 * Platform-specific handling of one kind of SSLSocket, made by a SocketAdapterFactory.
 */
public interface SslSocketAdapter {
}

/*
 * Holds the settings for building a websocket client on okhttp: dispatching, pooling,
 * interceptors, authentication, redirects, cookies, DNS, proxies, sockets and TLS, protocols,
 * timeouts and websocket tuning. The fields are public and set directly, and nothing checks them
 * here.
 */
package unnamed;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Settings of a WebSocketClient, starting at okhttp's defaults. Durations are in milliseconds, 0
 * meaning none; a null proxy selector or SSL socket factory leaves okhttp's own.
 */
public final class ClientBuilder {
    public Dispatcher dispatcher = new Dispatcher();
    /**
     * Each builder has its own pool, so clients share connections only when they are given the
     * same pool.
     */
    public ConnectionPool connectionPool = new ConnectionPool();
    /**
     * In okhttp, application interceptors run once per call, and network interceptors run around
     * each request actually sent on the network.
     */
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final List<Interceptor> networkInterceptors = new ArrayList<>();
    public EventListener.Factory eventListenerFactory = new EventListeners(21);
    public boolean retryOnConnectionFailure = true;
    public Authenticator authenticator = Authenticator.NONE;
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
    public CookieJar cookieJar = CookieJar.NO_COOKIES;
    public Dns dns = Dns.SYSTEM;
    public ProxySelector proxySelector;
    public Authenticator proxyAuthenticator = Authenticator.NONE;
    public SocketFactory socketFactory = SocketFactory.getDefault();
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public List<ConnectionSpec> connectionSpecs = List.of(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT);
    /**
     * HTTP/2 is preferred through ALPN and HTTP/1.1 is the fallback; websocket upgrades themselves
     * go over HTTP/1.1.
     */
    public List<Protocol> protocols = List.of(Protocol.HTTP_2, Protocol.HTTP_1_1);
    public HostnameVerifier hostnameVerifier = OkHostnameVerifier.INSTANCE;
    public CertificatePinner certificatePinner = CertificatePinner.DEFAULT;
    public long callTimeout;
    /**
     * 10 000 ms each for connect, read and write.
     */
    public long connectTimeout = 10_000;
    public long readTimeout = 10_000;
    public long writeTimeout = 10_000;
    /**
     * 0 means the websocket sends no pings.
     */
    public long pingInterval;
    /**
     * Websocket messages shorter than 1024 bytes are sent uncompressed even when compression was
     * agreed.
     */
    public long minWebSocketMessageToCompress = 1024;
    /**
     * Routes that failed before; okhttp keeps its own, so this is only carried from client to client.
     */
    public Object routeDatabase;
}

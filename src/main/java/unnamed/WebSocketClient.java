/*
 * Copies every setting of a ClientBuilder into final public fields and, from those, configures one
 * OkHttpClient at construction. The fields let other code read the settings, while the
 * OkHttpClient does the actual connecting. All durations are in milliseconds, the interceptor
 * lists are snapshotted, and the other values are taken as the builder holds them.
 */
package unnamed;

import java.net.ProxySelector;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import okhttp3.OkHttpClient;

/**
 * The app's HTTP and websocket client. Its settings are handed on to an okhttp3 client, which does
 * the wire protocol for RealCall and AsyncCallTask.
 */
public final class WebSocketClient {
    public final Dispatcher dispatcher;
    public final ConnectionPool connectionPool;
    public final List<Interceptor> interceptors;
    public final List<Interceptor> networkInterceptors;
    public final EventListener.Factory eventListenerFactory;
    public final boolean retryOnConnectionFailure;
    public final Authenticator authenticator;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final CookieJar cookieJar;
    public final Dns dns;
    public final ProxySelector proxySelector;
    public final Authenticator proxyAuthenticator;
    public final SocketFactory socketFactory;
    public final SSLSocketFactory sslSocketFactory;
    public final X509TrustManager trustManager;
    public final List<ConnectionSpec> connectionSpecs;
    public final List<Protocol> protocols;
    public final HostnameVerifier hostnameVerifier;
    public final CertificatePinner certificatePinner;
    /**
     * These durations are converted with TimeUnit.MILLISECONDS in the builder chain. In OkHttp,
     * zero means no timeout, and a zero ping interval disables pings.
     */
    public final long callTimeout;
    public final long connectTimeout;
    public final long readTimeout;
    public final long writeTimeout;
    public final long pingInterval;
    /**
     * When websocket compression is negotiated, OkHttp sends messages smaller than this many bytes
     * uncompressed.
     */
    public final long minWebSocketMessageToCompress;
    public final Object routeDatabase;
    /**
     * Built once in the constructor, so any change of settings needs a new WebSocketClient.
     */
    final OkHttpClient okHttp;

    public WebSocketClient(ClientBuilder builder) {
        dispatcher = builder.dispatcher;
        connectionPool = builder.connectionPool;
        // List.copyOf makes immutable snapshots, so later edits to the builder's lists do not
        // reach this client. It throws NullPointerException if the list or any element is null.
        interceptors = List.copyOf(builder.interceptors);
        networkInterceptors = List.copyOf(builder.networkInterceptors);
        eventListenerFactory = builder.eventListenerFactory;
        retryOnConnectionFailure = builder.retryOnConnectionFailure;
        authenticator = builder.authenticator;
        followRedirects = builder.followRedirects;
        followSslRedirects = builder.followSslRedirects;
        cookieJar = builder.cookieJar;
        dns = builder.dns;
        proxySelector = builder.proxySelector;
        proxyAuthenticator = builder.proxyAuthenticator;
        socketFactory = builder.socketFactory;
        sslSocketFactory = builder.sslSocketFactory;
        trustManager = builder.trustManager;
        // Unlike the interceptor lists, these are stored as given and not copied here.
        connectionSpecs = builder.connectionSpecs;
        protocols = builder.protocols;
        hostnameVerifier = builder.hostnameVerifier;
        certificatePinner = builder.certificatePinner;
        callTimeout = builder.callTimeout;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        pingInterval = builder.pingInterval;
        minWebSocketMessageToCompress = builder.minWebSocketMessageToCompress;
        routeDatabase = builder.routeDatabase;
        // Each call below overrides an OkHttp default with this client's value. Each app Protocol
        // is mapped to okhttp3.Protocol by its constant name, so a name with no matching constant
        // makes valueOf throw IllegalArgumentException. proxySelector and sslSocketFactory are the
        // only values checked for null before being passed.
        var ok = new OkHttpClient.Builder()
                .connectionPool(connectionPool)
                .eventListenerFactory(eventListenerFactory)
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .authenticator(authenticator)
                .followRedirects(followRedirects)
                .followSslRedirects(followSslRedirects)
                .cookieJar(cookieJar)
                .dns(dns)
                .proxyAuthenticator(proxyAuthenticator)
                .socketFactory(socketFactory)
                .connectionSpecs(connectionSpecs)
                .protocols(protocols.stream().map(protocol -> okhttp3.Protocol.valueOf(protocol.name())).toList())
                .hostnameVerifier(hostnameVerifier)
                .certificatePinner(certificatePinner)
                .callTimeout(callTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .pingInterval(pingInterval, TimeUnit.MILLISECONDS)
                .minWebSocketMessageToCompress(minWebSocketMessageToCompress);
        // The snapshots are appended in order to the builder's own lists. Application interceptors
        // see each call once; network interceptors see each network request, including redirects
        // and retries.
        ok.interceptors().addAll(interceptors);
        ok.networkInterceptors().addAll(networkInterceptors);
        // Without a selector, OkHttp keeps its default proxy selection.
        if (proxySelector != null) {
            ok.proxySelector(proxySelector);
        }
        // The socket factory and trust manager are set together. When sslSocketFactory is null,
        // neither is passed, and OkHttp uses its default TLS setup.
        if (sslSocketFactory != null) {
            ok.sslSocketFactory(sslSocketFactory, trustManager);
        }
        // build() captures the builder's settings into an immutable OkHttpClient, so changes to
        // the builder made afterwards have no effect on it.
        okHttp = ok.build();
    }
}

// Stand-in for EasyHttp's EasyConfig: server URL, OkHttpClient, request handler and common headers.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class EasyConfig {
    private static final EasyConfig INSTANCE = new EasyConfig();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String server;
    private OkHttpClient client;
    private IRequestHandler handler;

    /**
     * Always returns the one instance, set up or not; the library's getInstance throws until a
     * configuration has been installed.
     */
    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public EasyConfig setServer(String server) {
        this.server = server;
        return this;
    }

    public EasyConfig setClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    /** Goes on every request; a null value leaves the header off. */
    public synchronized EasyConfig addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(headers);
    }

    String getServer() {
        return server;
    }

    OkHttpClient getClient() {
        return client;
    }

    IRequestHandler getHandler() {
        return handler;
    }
}

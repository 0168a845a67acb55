package com.hjq.http;

import com.hjq.http.config.IRequestHandler;

import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the EasyHttp library: the app-wide request settings (client, server address,
 * response handler, headers added to every request, logging). Built with with(...), set up,
 * then made current by into().
 */
public final class EasyConfig {

    private static EasyConfig sConfig;

    private final OkHttpClient mClient;
    private String mServer;
    private IRequestHandler mHandler;
    private boolean mLogEnabled = true;
    private final HashMap<String, String> mHeaders = new HashMap<>();

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.with(...).into() has not been called");
        }
        return sConfig;
    }

    /** e.g. "http://127.0.0.1:8360/"; a request goes to this address plus the api's path. */
    public EasyConfig setServer(String baseUrl) {
        mServer = baseUrl;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public HashMap<String, String> getHeaders() {
        return mHeaders;
    }

    public void into() {
        sConfig = this;
    }

    public String getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }
}

package com.hjq.http.listener;

import okhttp3.Call;

/**
 * Stand-in for the EasyHttp library: what a request reports to its caller, always on the main
 * thread. onStart comes before and onEnd after each request.
 */
public interface OnHttpListener<T> {

    default void onStart(Call call) {}

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {}
}

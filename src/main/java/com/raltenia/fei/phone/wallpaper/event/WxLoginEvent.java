/*
 * Immutable holder of one OkHttp request body; the body reference is passed on as given, not
 * copied.
 */
package com.raltenia.fei.phone.wallpaper.event;

import okhttp3.RequestBody;

/**
 * 微信授权后，带着登录请求体交给登录页
 */
public class WxLoginEvent {
    private final RequestBody requestBody;

    public WxLoginEvent(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }
}

/*
 * Request descriptor for the hjq http client: getApi hands back the path given to the constructor,
 * and setRequestBody stores a body and returns this so calls can chain.
 */
package com.raltenia.fei.phone.wallpaper.http;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

import okhttp3.RequestBody;

public class BaseApi implements IRequestApi {

    /**
     * 接口地址
     */
    @HttpIgnore
    String api;

    /**
     * 请求 Body
     */
    private RequestBody requestBody;

    public BaseApi(String api) {
        this.api = api;
    }

    @Override
    public String getApi() {
        return api;
    }

    public BaseApi setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

}

package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Stand-in for the EasyHttp library: turns a response into the callback's result, and a failure
 * into the exception the callback gets. Called on OkHttp's worker thread.
 */
public interface IRequestHandler {

    /**
     * @param type the generic type argument of the callback, e.g. HttpData&lt;UserInfoBean&gt;
     */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}

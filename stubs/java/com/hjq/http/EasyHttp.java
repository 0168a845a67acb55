package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;
import com.hjq.http.request.PostRequest;

/**
 * Stand-in for the EasyHttp library: starts requests on the client set up in EasyConfig. The
 * lifecycle owner's callbacks are dropped once it is destroyed.
 */
public final class EasyHttp {

    private EasyHttp() {}

    public static PostRequest post(LifecycleOwner lifecycle) {
        return new PostRequest(lifecycle);
    }

    public static DownloadRequest download(LifecycleOwner lifecycle) {
        return new DownloadRequest(lifecycle);
    }
}

package com.hjq.http.listener;

/**
 * Stand-in for the EasyHttp library: an upload listener, told the share of the body sent so far.
 */
public interface OnUpdateListener<T> extends OnHttpListener<T> {

    /** @param progress 0 to 100 */
    void onProgress(int progress);
}

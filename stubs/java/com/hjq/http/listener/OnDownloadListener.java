package com.hjq.http.listener;

import java.io.File;

/**
 * Stand-in for the EasyHttp library: what a download reports, on the main thread.
 */
public interface OnDownloadListener {

    void onStart(File file);

    /** @param progress 0 to 100 */
    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}

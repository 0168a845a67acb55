/*
 * Fetches mUrl with the configured client and headers on OkHttp's queue, writing the body into
 * mFile 8192 bytes at a time. The listener gets onStart, onProgress, then onComplete or onError,
 * and last onEnd, each through MainThread.run with the lifecycle owner. Progress is sent only when
 * the whole percentage changes, and it stays 0 when the length is unknown.
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the EasyHttp library: downloads a URL into a file on OkHttp's dispatcher and
 * reports start, progress, completion or error, and end to the listener on the main thread.
 */
public class DownloadRequest {

    private final LifecycleOwner mLifecycle;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(String path) {
        mFile = new File(path);
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public DownloadRequest start() {
        Request.Builder builder = new Request.Builder().url(mUrl).method(mMethod.name(), null);
        for (Map.Entry<String, String> header : EasyConfig.getInstance().getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        Call call = EasyConfig.getInstance().getClient().newCall(builder.build());
        EasyLog.print("download " + mUrl + " -> " + mFile);
        MainThread.run(mLifecycle, () -> mListener.onStart(mFile));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File parent = mFile.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                MainThread.run(mLifecycle, () -> mListener.onProgress(mFile, progress));
                            }
                        }
                    }
                    finish(null);
                } catch (IOException e) {
                    finish(e);
                }
            }
        });
        return this;
    }

    private void finish(Exception error) {
        MainThread.run(mLifecycle, () -> {
            if (error == null) {
                mListener.onComplete(mFile);
            } else {
                mListener.onError(mFile, error);
            }
            mListener.onEnd(mFile);
        });
    }
}

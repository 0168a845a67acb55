/*
 * Glide data fetcher that downloads a GlideUrl with OkHttp and hands Glide the response body as a
 * stream. loadData builds and enqueues the call. OkHttp then calls onResponse or onFailure on its
 * own thread, and both report to the stored Glide callback. Glide calls cleanup once it has
 * consumed the stream, which closes stream and body, and it may call cancel to abort the call in
 * flight.
 */
package com.raltenia.fei.phone.wallpaper.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用 OkHttp 取回 GlideUrl 的数据流
 */
public final class OkHttpFetcher implements DataFetcher<InputStream>, Callback {

    private final Call.Factory mCallFactory;
    private final GlideUrl mGlideUrl;
    private InputStream mStream;
    private ResponseBody mResponseBody;
    private DataCallback<? super InputStream> mDataCallback;
    /**
     * volatile because cancel can run on a different thread from the one that ran loadData.
     */
    private volatile Call mCall;

    public OkHttpFetcher(Call.Factory factory, GlideUrl url) {
        mCallFactory = factory;
        mGlideUrl = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(mGlideUrl.toStringUrl());
        // Every header carried by the GlideUrl is copied onto the OkHttp request.
        for (Map.Entry<String, String> header : mGlideUrl.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        mDataCallback = callback;
        mCall = mCallFactory.newCall(builder.build());
        // Asynchronous, so loadData returns at once and the result arrives later in onResponse or
        // onFailure.
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Network errors and calls stopped by cancel both end here.
        mDataCallback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // Kept even when the reply fails, so cleanup still closes it.
        mResponseBody = response.body();
        if (response.isSuccessful() && mResponseBody != null) {
            // Wrapping the stream makes a read that ends before the reported content length fail,
            // instead of giving Glide a truncated image.
            mStream = ContentLengthInputStream.obtain(mResponseBody.byteStream(), mResponseBody.contentLength());
            mDataCallback.onDataReady(mStream);
        } else {
            // A non-2xx status or a missing body fails with the status message and code, such as
            // 404.
            mDataCallback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        // The stream closes before the body, and a failed close is ignored because the data has
        // already been handed over.
        try {
            if (mStream != null) {
                mStream.close();
            }
        } catch (IOException ignored) {
            // 关闭失败不影响结果
        }
        if (mResponseBody != null) {
            mResponseBody.close();
        }
        // Releases the reference to Glide's callback.
        mDataCallback = null;
    }

    @Override
    public void cancel() {
        // Read once into a local so the null check and cancel see the same call.
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came from the network, which Glide weighs when deciding what
        // to cache on disk.
        return DataSource.REMOTE;
    }
}

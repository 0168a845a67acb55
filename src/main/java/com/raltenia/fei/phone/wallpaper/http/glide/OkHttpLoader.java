/*
 * Glide model loader that fetches GlideUrl models over an OkHttp Call.Factory. Factory keeps the
 * shared factory and builds a loader whenever Glide asks; buildLoadData pairs the url, used as
 * cache key, with an OkHttpFetcher bound to that url. handles returns true for every GlideUrl, and
 * width, height and options are ignored.
 */
package com.raltenia.fei.phone.wallpaper.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 * Glide 中使用 okhttp 请求
 */
public final class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory mFactory;

    private OkHttpLoader(Call.Factory okHttpClient) {
        this.mFactory = okHttpClient;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        return new LoadData<>(model, new OkHttpFetcher(mFactory, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl glideUrl) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final Call.Factory mFactory;

        /**
         * Package-private, so only code in this package can create the factory that registers the
         * loader with a client.
         */
        Factory(Call.Factory client) {
            this.mFactory = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpLoader(mFactory);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }

}

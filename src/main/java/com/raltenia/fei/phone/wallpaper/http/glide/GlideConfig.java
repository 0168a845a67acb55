/*
 * Global Glide setup picked up through the @GlideModule annotation, so network images are fetched
 * with OkHttp through OkHttpLoader.
 */
package com.raltenia.fei.phone.wallpaper.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Glide 全局配置：网络图片走 OkHttp
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace removes earlier GlideUrl-to-InputStream loaders, so OkHttp fetches every network
        // image through one client shared by all requests.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpLoader.Factory(new OkHttpClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Manifest-declared modules are not read, so this annotated module alone configures Glide.
        return false;
    }
}

/*
 * Entry point for loading images: returns Glide's request manager for a context, cast to the app's
 * GlideRequests type.
 */
package com.raltenia.fei.phone.wallpaper.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide 入口，返回本项目的 GlideRequests（由 com.bumptech.glide.GeneratedRequestManagerFactory 创建）
 */
public final class GlideApp {

    private GlideApp() {}

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds only when Glide builds GlideRequests instances.
        return (GlideRequests) Glide.with(context);
    }
}

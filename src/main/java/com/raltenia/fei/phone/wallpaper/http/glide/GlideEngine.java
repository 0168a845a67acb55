/*
 * Image loading for the picture picker library, with each of its load requests routed through
 * GlideApp. One shared instance is created on first use by createGlideEngine. Folder and grid
 * thumbnails are decoded at fixed small sizes and center-cropped, while previews load at full size
 * into a plain ImageView.
 */
package com.raltenia.fei.phone.wallpaper.http.glide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器的 Glide 加载引擎
 */
public final class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {}

    public static GlideEngine createGlideEngine() {
        // The first call creates the instance, and later calls return the same one.
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图：只用普通 ImageView 显示
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image view is hidden, so only the regular ImageView shows the preview; the
        // completion callback is not used.
        if (longImageView != null) {
            longImageView.setVisibility(View.GONE);
        }
        imageView.setVisibility(View.VISIBLE);
        GlideApp.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Delegates with a null callback, which the five-argument form ignores anyway.
        loadImage(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif decodes the source as an animated GIF.
        GlideApp.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes a still frame, so a GIF shows only its first frame here; the 180x180
        // target is then filled by center-cropping.
        GlideApp.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells load at 200x200 and are cropped to fill, and without asBitmap animated images
        // keep animating.
        GlideApp.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}

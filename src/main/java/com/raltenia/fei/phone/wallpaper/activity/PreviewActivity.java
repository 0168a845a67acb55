/*
 * Shows the image from the "url" intent extra in a GifImageView and falls back to image_loading_bg
 * if loading fails. Unlike PortraitDetailActivity, it keeps Glide's default disk caching and
 * offers no actions.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import butterknife.BindView;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.http.glide.GlideApp;

import pl.droidsonroids.gif.GifImageView;

public class PreviewActivity extends MyActivity {
    @BindView(R.id.iv_image_select_image)
    GifImageView imageView;
    private String mDownloadUrl;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initView() {
        mDownloadUrl = getIntent().getStringExtra("url");
        // A missing extra gives a null url, which Glide treats as a failed load and answers with
        // the error drawable.
        GlideApp.with(getContext())
                .load(mDownloadUrl)
                .error(R.drawable.image_loading_bg)
                .into(imageView);
    }

    @Override
    protected void initData() {

    }
}

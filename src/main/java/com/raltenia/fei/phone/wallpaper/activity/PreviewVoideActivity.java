/*
 * Plays the video whose address arrives in the "url" intent extra in a MyVideoView, and loops it
 * once the player is prepared.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;

import butterknife.BindView;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.widget.MyVideoView;

@SuppressLint("NonConstantResourceId")
public class PreviewVoideActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_voide;
    }
    @BindView(R.id.iv_image_select_image)
    MyVideoView mpVideo;
    private String mDownloadUrl;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mDownloadUrl = getIntent().getStringExtra("url");
        mpVideo.setVideoURI(Uri.parse(mDownloadUrl));
        // start() runs before preparation has finished. The prepared callback calls start again
        // and turns on looping, so the clip repeats without this activity restarting it.
        mpVideo.start();
        mpVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();  // 开始播放
                mp.setLooping(true);  // 循环播放
            }
        });
    }
}

/*
 * Live wallpaper service whose engine plays a video on the wallpaper surface. Each time a surface
 * is created, the engine reads the URL saved through SharedPreferenceHelper, falls back to
 * MyApplication.getImageDir, and prepares a MediaPlayer asynchronously. Playback starts once
 * preparing ends and the wallpaper is visible. Later visibility changes pause and resume the
 * prepared player, and destroying the surface or the engine releases it.
 */
package com.raltenia.fei.phone.wallpaper.http.server;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.raltenia.fei.phone.wallpaper.common.MyApplication;
import com.raltenia.fei.phone.wallpaper.helper.SharedPreferenceHelper;

/**
 * The live wallpaper: plays the chosen video, muted and looping, on the wallpaper surface. The
 * video is the one stored with SharedPreferenceHelper.saveWallpaperUrl (or MyApplication.setImageDir) and
 * is read again for every new surface.
 */
public class VideoWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each call makes a new engine, so each engine owns its own player.
        return new VideoEngine();
    }

    private class VideoEngine extends Engine {

        private MediaPlayer mPlayer;
        /**
         * True only between the prepared callback and the next release, because start or pause
         * before preparing ends is an invalid MediaPlayer call.
         */
        private boolean mPrepared;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            String url = SharedPreferenceHelper.getWallpaperUrl(VideoWallpaper.this);
            if (TextUtils.isEmpty(url)) {
                url = MyApplication.getImageDir();
            }
            // With no URL from either source the surface stays blank and no player exists.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Frees any player left from an earlier surface before a new one is created.
            release();
            mPlayer = new MediaPlayer();
            mPlayer.setSurface(holder.getSurface());
            mPlayer.setLooping(true);
            mPlayer.setVolume(0f, 0f);
            mPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                // The wallpaper may already be hidden when preparing ends; in that case
                // onVisibilityChanged starts playback later.
                if (isVisible()) {
                    mp.start();
                }
            });
            try {
                mPlayer.setDataSource(url);
                mPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Ignored until preparing ends, since the prepared listener makes the first start.
            if (mPlayer == null || !mPrepared) {
                return;
            }
            if (visible) {
                mPlayer.start();
            } else if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Released before super so the player stops drawing to a surface that is going away.
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        private void release() {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            mPrepared = false;
        }
    }
}

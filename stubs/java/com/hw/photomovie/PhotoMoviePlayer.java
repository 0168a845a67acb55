package com.hw.photomovie;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.render.GLTextureView;

/**
 * Stand-in for the PhotoMovie library: plays a PhotoMovie once on a GLTextureView, one photo
 * per PhotoMovie.PHOTO_DURATION_MS, and stays on the last one. Runs on the main thread.
 */
public class PhotoMoviePlayer {

    private static final int MAX_SIDE = 1280;

    private final GLTextureView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNext = this::showNext;
    private PhotoMovie mMovie;
    private int mIndex;
    private boolean mPlaying;

    public PhotoMoviePlayer(GLTextureView view) {
        mView = view;
    }

    /** Sets the movie to play from its first photo; stops the one playing. */
    public void setDataSource(PhotoMovie movie) {
        pause();
        mMovie = movie;
        mIndex = 0;
    }

    /** Plays from where it stopped; does nothing once the movie has ended. */
    public void start() {
        if (!mPlaying && mMovie != null) {
            mPlaying = true;
            showNext();
        }
    }

    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mNext);
    }

    public void release() {
        pause();
        mMovie = null;
    }

    private void showNext() {
        if (mIndex >= mMovie.getPhotos().size()) {
            mPlaying = false;
            return;
        }
        String path = mMovie.getPhotos().get(mIndex++);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        mView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        mHandler.postDelayed(mNext, PhotoMovie.PHOTO_DURATION_MS);
    }
}

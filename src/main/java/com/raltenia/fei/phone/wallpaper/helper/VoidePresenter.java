package com.raltenia.fei.phone.wallpaper.helper;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.record.MovieRecorder;
import com.raltenia.fei.phone.wallpaper.activity.VoideSettingActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays the picked photos as a slideshow on the view's GLTextureView and saves it as a video
 * file named after the screen's timestamp. Once the file is written, the screen's upload starts
 * (VoideSettingActivity.getUpload(null) picks the file up through initVideoFile).
 */
public class VoidePresenter {

    private IDemoView mView;
    private PhotoMoviePlayer mPlayer;
    private PhotoMovie mMovie;

    public void attachView(IDemoView view) {
        mView = view;
        mPlayer = new PhotoMoviePlayer(view.getGLView());
    }

    public void detachView() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mView = null;
    }

    /** Plays the photos from the first one. */
    public void onPhotoPick(ArrayList<String> photos) {
        mMovie = new PhotoMovie(photos);
        mPlayer.setDataSource(mMovie);
        mPlayer.start();
    }

    public void onPause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void onResume() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void saveVideo(long timestamp) {
        new MovieRecorder().record(mMovie, initVideoFile(timestamp), success -> {
            if (mView == null) {
                return;
            }
            if (success) {
                ((VoideSettingActivity) mView.getActivity()).getUpload(null);
            } else {
                Toast.makeText(mView.getActivity(), "视频保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The video file saved under this timestamp. */
    public File initVideoFile(long timestamp) {
        Activity activity = mView.getActivity();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, timestamp + ".mp4");
    }
}

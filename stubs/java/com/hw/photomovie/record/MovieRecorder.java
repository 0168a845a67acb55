package com.hw.photomovie.record;

import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.PhotoMovie;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the PhotoMovie library's recorder. There is no renderer or encoder here: the
 * "video" it writes is the photos' file bytes one after another (a motion-JPEG stream when the
 * photos are JPEGs). It works on its own thread and reports on the main thread.
 */
public class MovieRecorder {

    public interface OnRecordListener {

        /** @param success whether a non-empty file was written */
        void onRecordFinish(boolean success);
    }

    public void record(PhotoMovie movie, File output, OnRecordListener listener) {
        new Thread(() -> {
            boolean success;
            try (OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[8192];
                for (String photo : movie.getPhotos()) {
                    try (InputStream in = new FileInputStream(photo)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                success = true;
            } catch (IOException e) {
                success = false;
            }
            boolean written = success && output.length() > 0;
            if (!written) {
                output.delete();
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onRecordFinish(written));
        }, "MovieRecorder").start();
    }
}

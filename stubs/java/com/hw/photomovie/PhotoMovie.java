package com.hw.photomovie;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PhotoMovie library: a slideshow of photos (file paths), each shown for the
 * same time.
 */
public class PhotoMovie {

    public static final long PHOTO_DURATION_MS = 2000;

    private final List<String> mPhotos;

    public PhotoMovie(List<String> photos) {
        mPhotos = new ArrayList<>(photos);
    }

    public List<String> getPhotos() {
        return mPhotos;
    }
}

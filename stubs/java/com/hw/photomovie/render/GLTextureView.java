package com.hw.photomovie.render;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoMovie library's render view: a plain image view on which
 * PhotoMoviePlayer shows the photos one after another. There is no render thread, so the
 * pause/resume calls the screen makes have nothing to stop or restart.
 */
public class GLTextureView extends ImageView {

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void onPause() {
    }

    public void onResume() {
    }
}

/*
 * Finds the MyVideoView with id iv_image_select_image under the activity window's decor view and
 * stores it in PreviewVoideActivity.mpVideo. unbind clears that field again. The lookup throws
 * when the view is missing or is not a MyVideoView, and a second unbind throws because target is
 * already null.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.widget.MyVideoView;

public class PreviewVoideActivity_ViewBinding implements Unbinder {
  private PreviewVoideActivity target;

  @UiThread
  public PreviewVoideActivity_ViewBinding(PreviewVoideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewVoideActivity_ViewBinding(PreviewVoideActivity target, View source) {
    this.target = target;

    target.mpVideo = Utils.findRequiredViewAsType(source, R.id.iv_image_select_image, "field 'mpVideo'", MyVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewVoideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mpVideo = null;
  }
}

/*
 * Connects the activity's preview layout to its OnClick method through a debouncing listener, and
 * removes that listener again on unbind. The one-argument constructor searches the window's decor
 * view. unbind works once, and a second call throws.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

public class VoideSettingActivity_ViewBinding implements Unbinder {
  private VoideSettingActivity target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View view7f080307;

  public VoideSettingActivity_ViewBinding(VoideSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoideSettingActivity_ViewBinding(final VoideSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such view, so the layout must contain wallpaper_preview_layout.
    view = Utils.findRequiredView(source, R.id.wallpaper_preview_layout, "method 'OnClick'");
    view7f080307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoideSettingActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f080307.setOnClickListener(null);
    view7f080307 = null;
  }
}

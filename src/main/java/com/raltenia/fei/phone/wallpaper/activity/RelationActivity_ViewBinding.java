/*
 * Wires RelationActivity's two text fields and its clear_cache_tv click handler to views under the
 * window's decor view, and unbind undoes all of it. The clicked view is kept in clearCacheTvView
 * only so unbind can remove its listener. Every lookup is required, so a missing id throws while
 * the activity binds.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

public class RelationActivity_ViewBinding implements Unbinder {
  private RelationActivity target;

  private View clearCacheTvView;

  @UiThread
  public RelationActivity_ViewBinding(RelationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationActivity_ViewBinding(final RelationActivity target, View source) {
    this.target = target;

    target.one_tv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
    target.business_tv = Utils.findRequiredViewAsType(source, R.id.business_tv, "field 'business_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clear_cache_tv, "method 'OnClick'");
    clearCacheTvView = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread,
    // has run, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one_tv = null;
    target.business_tv = null;

    // Removing the listener drops the view's reference to the activity.
    clearCacheTvView.setOnClickListener(null);
    clearCacheTvView = null;
  }
}

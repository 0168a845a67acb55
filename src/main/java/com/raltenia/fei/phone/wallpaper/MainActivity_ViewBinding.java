/*
 * Butter Knife binding for MainActivity. The constructor looks up each tab layout and the pager in
 * a source view, stores them in the activity's fields and sets click listeners that forward to
 * OnClick. The tab views are also kept here so that unbind can detach their listeners and clear
 * the activity's references, and unbind may run only once.
 */
package com.raltenia.fei.phone.wallpaper;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.widget.layout.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeView;

  private View categoryView;

  private View safetyView;

  private View mineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for the lookups, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field if the layout has no ll_home,
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'OnClick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    homeView = view;
    // Each listener forwards the clicked view to OnClick, where the SingleClick filter applies on
    // top of this listener's own debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category, "field 'll_category' and method 'OnClick'");
    target.ll_category = Utils.castView(view, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_safety, "field 'll_safety' and method 'OnClick'");
    target.ll_safety = Utils.castView(view, R.id.ll_safety, "field 'll_safety'", LinearLayout.class);
    safetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'll_mine' and method 'OnClick'");
    target.ll_mine = Utils.castView(view, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_home = null;
    target.ll_category = null;
    target.ll_safety = null;
    target.ll_mine = null;
    target.mViewPager = null;

    // Listeners are removed so that the views no longer hold the anonymous listeners, which
    // capture the activity.
    homeView.setOnClickListener(null);
    homeView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    safetyView.setOnClickListener(null);
    safetyView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}

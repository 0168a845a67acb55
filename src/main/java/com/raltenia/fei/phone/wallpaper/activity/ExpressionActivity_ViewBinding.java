/*
 * Binds ExpressionActivity's pager and tab strip to their views and clears them again. The
 * one-argument constructor searches the activity window's decor view. A second unbind throws
 * IllegalStateException.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.raltenia.fei.phone.wallpaper.R;

public class ExpressionActivity_ViewBinding implements Unbinder {
  private ExpressionActivity target;

  public ExpressionActivity_ViewBinding(ExpressionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressionActivity_ViewBinding(ExpressionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view has another type. The quoted
    // text names the field in that error.
    target.vp_home_pager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'vp_home_pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.card_table, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    ExpressionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_home_pager = null;
    target.tabLayout = null;
  }
}

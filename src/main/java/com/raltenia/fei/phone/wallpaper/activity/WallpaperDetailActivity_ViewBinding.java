/*
 * Binds WallpaperDetailActivity's refresh layout and RecyclerView fields by view id through
 * ButterKnife's findRequiredViewAsType, which throws when a view is missing or has the wrong type.
 * Views are looked up under the window's decor view unless a source view is given. unbind clears
 * both fields and the target, and a second call throws IllegalStateException.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WallpaperDetailActivity_ViewBinding implements Unbinder {
  private WallpaperDetailActivity target;

  public WallpaperDetailActivity_ViewBinding(WallpaperDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallpaperDetailActivity_ViewBinding(WallpaperDetailActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.home_data_list = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'home_data_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WallpaperDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.home_data_list = null;
  }
}

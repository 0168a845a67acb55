/*
 * Binds FindTypeActivity's refresh layout and grid from the window's decor view and clears both on
 * unbind. If either ID is missing, findRequiredViewAsType throws, and the quoted text names the
 * field. Unbind clears the target once and throws IllegalStateException on any later call.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FindTypeActivity_ViewBinding implements Unbinder {
  private FindTypeActivity target;

  public FindTypeActivity_ViewBinding(FindTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindTypeActivity_ViewBinding(FindTypeActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.home_data_list = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'home_data_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.home_data_list = null;
  }
}

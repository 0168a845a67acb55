/*
 * Binds EmojiFragment's refresh layout and list fields to views found by id in the source view,
 * and unbind sets both back to null. Because unbind also drops its own target, a second call
 * throws IllegalStateException.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EmojiFragment_ViewBinding implements Unbinder {
  private EmojiFragment target;

  public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, so the layout must contain both
    // views.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.home_data_list = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'home_data_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmojiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.home_data_list = null;
  }
}

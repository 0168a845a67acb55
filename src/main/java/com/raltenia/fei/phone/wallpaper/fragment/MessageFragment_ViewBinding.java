/*
 * Connects MessageFragment to its layout. The constructor finds the four field views in the source
 * view by id and type and fills them in. It wires the floating button to the fragment's OnClick
 * through a debouncing listener and keeps that button so the listener can be removed later. unbind
 * clears the target fields and removes the listener. It can run only once.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.widget.HintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept so unbind can take its click listener off.
   */
  private View fabImageSelectFloatingView;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.hl_status_hint, "field 'mHintLayout'", HintLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.home_data_list = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'home_data_list'", RecyclerView.class);
    target.title_compile = Utils.findRequiredViewAsType(source, R.id.title_compile, "field 'title_compile'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_image_select_floating, "method 'OnClick'");
    fabImageSelectFloatingView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a rapid double tap
    // opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintLayout = null;
    target.smartRefreshLayout = null;
    target.home_data_list = null;
    target.title_compile = null;

    fabImageSelectFloatingView.setOnClickListener(null);
    fabImageSelectFloatingView = null;
  }
}

/*
 * Connects FindFragment's refresh layout and list to views by id and routes clicks on three views
 * to its OnClick method, each through a debouncing listener. unbind nulls the view fields,
 * detaches each click listener and forgets the stored views. Calling unbind twice throws
 * IllegalStateException.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View view7f080202;

  private View view7f08030b;

  private View view7f08016b;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.home_data_list = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'home_data_list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.recent_news_layout, "method 'OnClick'");
    view7f080202 = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread re-enables it
    // after the previous one, so two taps in quick succession reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_recent_news_layout, "method 'OnClick'");
    view7f08030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout, "method 'OnClick'");
    view7f08016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.home_data_list = null;

    // Clearing the listeners drops the references to the fragment that the views hold through
    // these anonymous classes.
    view7f080202.setOnClickListener(null);
    view7f080202 = null;
    view7f08030b.setOnClickListener(null);
    view7f08030b = null;
    view7f08016b.setOnClickListener(null);
    view7f08016b = null;
  }
}

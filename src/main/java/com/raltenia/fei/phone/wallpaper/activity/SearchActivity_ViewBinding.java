/*
 * Connects SearchActivity's nine view fields and its three click targets to views found under the
 * window's decor view, and unbind reverses it. search_tv is both a field and a click target, so
 * one lookup feeds both. The back button and the delete-history icon are kept only as private
 * references. Each click target gets a debouncing listener that forwards the clicked view to
 * target.OnClick.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.lzt.flowviews.view.FlowView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View searchTvView;

  private View titleLayoutBackView;

  private View deteleHisIvView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a wrong type throws, naming the field or method in
   * the message, so a layout that drops or retypes one of these views fails while the activity
   * binds.
   */
  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.labelFv = Utils.findRequiredViewAsType(source, R.id.search_fv, "field 'labelFv'", FlowView.class);
    target.mHistorylayout = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'mHistorylayout'", RelativeLayout.class);
    target.mRecyclerHot = Utils.findRequiredViewAsType(source, R.id.recycler_hot, "field 'mRecyclerHot'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mHisLayout = Utils.findRequiredViewAsType(source, R.id.his_lv, "field 'mHisLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'OnClick'");
    // castView checks that the view already found is a TextView before storing it as mSearchTv.
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // result_layout is stored as a plain View, so no type check applies to it.
    target.result_layout = Utils.findRequiredView(source, R.id.result_layout, "field 'result_layout'");
    target.home_data_list = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'home_data_list'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detele_his_iv, "method 'OnClick'");
    deteleHisIvView = view;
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
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelFv = null;
    target.mHistorylayout = null;
    target.mRecyclerHot = null;
    target.mSearchEt = null;
    target.mHisLayout = null;
    target.mSearchTv = null;
    target.result_layout = null;
    target.home_data_list = null;
    target.smartRefreshLayout = null;

    // Listeners are removed from the kept views so the views no longer reference the activity.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
    deteleHisIvView.setOnClickListener(null);
    deteleHisIvView = null;
  }
}

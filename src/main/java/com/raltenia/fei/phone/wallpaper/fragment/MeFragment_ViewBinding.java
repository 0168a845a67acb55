/*
 * Connects MeFragment to its inflated layout. The constructor looks up each required view by id
 * and casts it into the fragment's fields. It also puts a debouncing click listener on seven
 * views, all forwarding to MeFragment.OnClick. The binding keeps its own references to those
 * clickable views so unbind can detach their listeners later. Create one per view hierarchy and
 * call unbind once, because a second call throws.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MeFragment target;

  /**
   * Kept only so unbind can remove the listeners. Six of these views have no fragment field, so
   * the fragment could not reach them.
   */
  private View meNameTvView;
  private View myServiceLayoutView;
  private View openVipView;
  private View myInviteFriendsLayoutView;
  private View myFeedbackLayoutView;
  private View mySettingLayoutView;
  private View myGoodLayoutView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type. Layout edits must therefore keep these ids and view classes.
    target.me_picture = Utils.findRequiredViewAsType(source, R.id.me_picture, "field 'me_picture'", ImageView.class);
    // The name view is both a field and a click target. It is found once and cast, and that same
    // instance receives the listener.
    view = Utils.findRequiredView(source, R.id.me_name_tv, "field 'me_name_tv' and method 'OnClick'");
    target.me_name_tv = Utils.castView(view, R.id.me_name_tv, "field 'me_name_tv'", TextView.class);
    meNameTvView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.me_id_tv = Utils.findRequiredViewAsType(source, R.id.me_id_tv, "field 'me_id_tv'", TextView.class);
    target.vip_state = Utils.findRequiredViewAsType(source, R.id.vip_state, "field 'vip_state'", TextView.class);
    target.mRedCountTv = Utils.findRequiredViewAsType(source, R.id.red_count_tv, "field 'mRedCountTv'", TextView.class);
    target.vip_layout = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'vip_layout'", RelativeLayout.class);
    // The six layouts from here on have no fragment field. Only the local reference and the
    // listener are kept.
    view = Utils.findRequiredView(source, R.id.my_service_layout, "method 'OnClick'");
    myServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_vip, "method 'OnClick'");
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invite_friends_layout, "method 'OnClick'");
    myInviteFriendsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feedback_layout, "method 'OnClick'");
    myFeedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_layout, "method 'OnClick'");
    mySettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_good_layout, "method 'OnClick'");
    myGoodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears target first, then the fragment's view fields, then removes and drops each listener.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.me_picture = null;
    target.me_name_tv = null;
    target.me_id_tv = null;
    target.vip_state = null;
    target.mRedCountTv = null;
    target.vip_layout = null;

    // Removing the listeners stops the views from reaching the fragment's OnClick through the
    // listeners after unbind.
    meNameTvView.setOnClickListener(null);
    meNameTvView = null;
    myServiceLayoutView.setOnClickListener(null);
    myServiceLayoutView = null;
    openVipView.setOnClickListener(null);
    openVipView = null;
    myInviteFriendsLayoutView.setOnClickListener(null);
    myInviteFriendsLayoutView = null;
    myFeedbackLayoutView.setOnClickListener(null);
    myFeedbackLayoutView = null;
    mySettingLayoutView.setOnClickListener(null);
    mySettingLayoutView = null;
    myGoodLayoutView.setOnClickListener(null);
    myGoodLayoutView = null;
  }
}

/*
 * Connects OpenMembersActivity's annotated fields to views in its layout and routes taps on the
 * three clickable views to its onclick method. The constructor looks up each required view, casts
 * it where the field needs a specific type, and keeps the clickable views so unbind can detach
 * their listeners. unbind clears every field and listener, and it can succeed only once.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

public class OpenMembersActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private OpenMembersActivity target;

  private View wechatRlView;

  private View vipTypeView;

  private View alipayRlView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public OpenMembersActivity_ViewBinding(OpenMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenMembersActivity_ViewBinding(final OpenMembersActivity target, View source) {
    this.target = target;

    View view;
    target.me_name_tv = Utils.findRequiredViewAsType(source, R.id.me_name_tv, "field 'me_name_tv'", TextView.class);
    target.me_id_tv = Utils.findRequiredViewAsType(source, R.id.me_id_tv, "field 'me_id_tv'", TextView.class);
    target.vip_state = Utils.findRequiredViewAsType(source, R.id.vip_state, "field 'vip_state'", TextView.class);
    target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", RecyclerView.class);
    // A required lookup fails with an error naming the field if the id is missing. The debouncing
    // listener ignores rapid repeat taps before calling onclick.
    view = Utils.findRequiredView(source, R.id.wechat_rl, "field 'mWxChatLayout' and method 'onclick'");
    target.mWxChatLayout = view;
    wechatRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // vip_type is both a typed field and a click target, so the raw view is found first and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.vip_type, "field 'vip_type' and method 'onclick'");
    target.vip_type = Utils.castView(view, R.id.vip_type, "field 'vip_type'", TextView.class);
    vipTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_rl, "field 'mAlipayLayout' and method 'onclick'");
    target.mAlipayLayout = Utils.castView(view, R.id.alipay_rl, "field 'mAlipayLayout'", RelativeLayout.class);
    alipayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.wechat_iv2 = Utils.findRequiredViewAsType(source, R.id.wechat_iv2, "field 'wechat_iv2'", ImageView.class);
    target.alipay_iv2 = Utils.findRequiredViewAsType(source, R.id.alipay_iv2, "field 'alipay_iv2'", ImageView.class);
    target.me_picture = Utils.findRequiredViewAsType(source, R.id.me_picture, "field 'me_picture'", ImageView.class);
  }

  @Override
  public void unbind() {
    OpenMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.me_name_tv = null;
    target.me_id_tv = null;
    target.vip_state = null;
    target.content_rv = null;
    target.mWxChatLayout = null;
    target.vip_type = null;
    target.mAlipayLayout = null;
    target.wechat_iv2 = null;
    target.alipay_iv2 = null;
    target.me_picture = null;

    // Removing the listeners stops these views from holding references to the activity after
    // unbinding.
    wechatRlView.setOnClickListener(null);
    wechatRlView = null;
    vipTypeView.setOnClickListener(null);
    vipTypeView = null;
    alipayRlView.setOnClickListener(null);
    alipayRlView = null;
  }
}

/*
 * Connects LoginActivity's view fields and its OnClick handler to views found under a root view,
 * and undoes this in unbind. The one-argument constructor uses the window's decor view as that
 * root. Each of the three clickable views gets a DebouncingOnClickListener that forwards to
 * target.OnClick and is kept in its own field so unbind can clear its listener.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View wechatRlView;

  private View alipayRlView;

  private View loginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView requires each id to be present under source; the description strings name the
   * field and method for the error it reports.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wechat_rl, "field 'mWxChatLayout' and method 'OnClick'");
    target.mWxChatLayout = view;
    wechatRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.login_select_iv = Utils.findRequiredViewAsType(source, R.id.login_select_iv, "field 'login_select_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay_rl, "field 'mAlipayLayout' and method 'OnClick'");
    // The plain view is kept in alipayRlView for listener removal, while the field receives it
    // cast to RelativeLayout.
    target.mAlipayLayout = Utils.castView(view, R.id.alipay_rl, "field 'mAlipayLayout'", RelativeLayout.class);
    alipayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.login_alipay_iv = Utils.findRequiredViewAsType(source, R.id.login_alipay_iv, "field 'login_alipay_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'OnClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWxChatLayout = null;
    target.login_select_iv = null;
    target.mAlipayLayout = null;
    target.login_alipay_iv = null;
    target.login = null;

    // Clearing the listeners stops later clicks from reaching the released activity.
    wechatRlView.setOnClickListener(null);
    wechatRlView = null;
    alipayRlView.setOnClickListener(null);
    alipayRlView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}

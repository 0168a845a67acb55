/*
 * Connects SettingActivity's layout to its fields and click handler. The constructor looks up five
 * required views, stores two of them in the activity's SettingBar fields and gives each a
 * debouncing listener that passes the clicked view to OnClick. unbind undoes all of this and may
 * run only once.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.widget.layout.SettingBar;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view7f080224;
    private View view7f080225;
    private View view7f080223;
    private View view7f0801fa;
    private View view7f08017a;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // With no explicit root view, the lookups search under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent rather than returning null; the
        // description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.sb_setting_language, "field 'sb_setting_language' and method 'OnClick'");
        target.sb_setting_language = Utils.castView(view, R.id.sb_setting_language, "field 'sb_setting_language'", SettingBar.class);
        view7f080224 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
        // OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_setting_update, "field 'sb_setting_update' and method 'OnClick'");
        target.sb_setting_update = Utils.castView(view, R.id.sb_setting_update, "field 'sb_setting_update'", SettingBar.class);
        view7f080225 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The agreement, user-agreement and logout rows only receive listeners; the activity keeps
        // no fields for them.
        view = Utils.findRequiredView(source, R.id.sb_setting_agreement, "method 'OnClick'");
        view7f080223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_user_agree_layout, "method 'OnClick'");
        view7f0801fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_out, "method 'OnClick'");
        view7f08017a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fields and listeners are cleared so this binding stops holding the activity and its
        // views.
        target.sb_setting_language = null;
        target.sb_setting_update = null;

        view7f080224.setOnClickListener(null);
        view7f080224 = null;
        view7f080225.setOnClickListener(null);
        view7f080225 = null;
        view7f080223.setOnClickListener(null);
        view7f080223 = null;
        view7f0801fa.setOnClickListener(null);
        view7f0801fa = null;
        view7f08017a.setOnClickListener(null);
        view7f08017a = null;
    }
}

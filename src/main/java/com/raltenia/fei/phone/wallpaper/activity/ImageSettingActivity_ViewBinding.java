/*
 * Connects ImageSettingActivity to its layout by finding gl_texture and the two clickable layouts
 * in the source view. Clicks on either layout go to target.OnClick through debouncing listeners.
 * unbind undoes all of this and may run only once; a second call throws IllegalStateException.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

public class ImageSettingActivity_ViewBinding implements Unbinder {
    private ImageSettingActivity target;

    public ImageSettingActivity_ViewBinding(ImageSettingActivity target) {
        // With no explicit source, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ImageSettingActivity_ViewBinding(final ImageSettingActivity target, View source) {
        this.target = target;

        target.gl_texture = Utils.findRequiredViewAsType(source, R.id.gl_texture, "field 'gl_texture'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.wallpaper_preview_layout, "method 'OnClick'");
        // Each clicked view is kept in a field so unbind can remove its listener later.
        view2131231495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_wallpaper_layout, "method 'OnClick'");
        view2131231298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ImageSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target marks the bindings as released, which the check above relies on.
        this.target = null;

        target.gl_texture = null;

        view2131231495.setOnClickListener(null);
        view2131231495 = null;
        view2131231298.setOnClickListener(null);
        view2131231298 = null;
    }

    private View view2131231495;
    private View view2131231298;
}

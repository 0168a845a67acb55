/*
 * Connects PortraitDetailActivity's three view fields and its OnClick handler to views in a
 * layout, and undoes this in unbind. The constructor looks up each view by id and keeps the three
 * clickable views so that unbind can remove their listeners later. unbind also nulls the
 * activity's fields, and it may run only once: a second call throws.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;

import pl.droidsonroids.gif.GifImageView;

public class PortraitDetailActivity_ViewBinding implements Unbinder{
    private PortraitDetailActivity target;
    private View view7f0800d3;
    private View view7f080166;
    private View view7f080243;

    public PortraitDetailActivity_ViewBinding(PortraitDetailActivity target){
        // The window's decor view is the lookup root, so the activity's content view must already
        // be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PortraitDetailActivity_ViewBinding(final PortraitDetailActivity target, View source){
        this.target = target;
        // Each required lookup throws if the id is absent or the view has a different type, and
        // the message names the field.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_select_image, "field 'imageView'", GifImageView.class);
        target.is_like_iv = Utils.findRequiredViewAsType(source, R.id.is_like_iv, "field 'is_like_iv'", ImageView.class);
        target.like_number = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'like_number'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.dowun_load_layout, "method 'OnClick'");
        this.view7f0800d3 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the main thread's
        // next frame. All three views call the same OnClick, which switches on the clicked view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.OnClick(clicked);
            }
        });

        View likeView = Utils.findRequiredView(source, R.id.like_layout, "method 'OnClick'");
        this.view7f080166 = likeView;
        likeView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.OnClick(clicked);
            }
        });

        View shareView = Utils.findRequiredView(source, R.id.share_layout, "method 'OnClick'");
        this.view7f080243 = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind(){
        PortraitDetailActivity target = this.target;
        // A null target means unbind already ran.
        if(target != null){
            this.target = null;
            target.imageView = null;
            target.is_like_iv = null;
            target.like_number = null;

            this.view7f0800d3.setOnClickListener(null);
            this.view7f0800d3 = null;
            this.view7f080166.setOnClickListener(null);
            this.view7f080166 = null;
            this.view7f080243.setOnClickListener(null);
            this.view7f080243 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

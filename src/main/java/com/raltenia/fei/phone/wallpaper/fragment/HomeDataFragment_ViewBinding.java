/*
 * Connects HomeDataFragment to its inflated view. The constructor finds the refresh layout, the
 * grid and the banner by id and stores them in the fragment's fields. It also routes four tiles to
 * the fragment's OnClick through debouncing listeners. unbind reverses this once by nulling the
 * fields and listeners, and a second call throws IllegalStateException.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeDataFragment_ViewBinding implements Unbinder {
    private HomeDataFragment target;

    /**
     * The tile views are kept so unbind can remove their listeners.
     */
    private View viewEverydayWallpaper;

    private View viewHome2kor4k;

    private View viewHeadPortrait;

    private View viewEmoji;

    public HomeDataFragment_ViewBinding(final HomeDataFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with a message naming the field if the id is absent or
        // holds another view type, so the layout must contain all three views.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.home_data_list = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'home_data_list'", RecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.home_one_banner, "field 'banner'", Banner.class);
        view = Utils.findRequiredView(source, R.id.everyday_wallpaper, "method 'OnClick'");
        viewEverydayWallpaper = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable post runs, so a
        // quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_2kor4k_layout, "method 'OnClick'");
        viewHome2kor4k = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_head_portrait_layot, "method 'OnClick'");
        viewHeadPortrait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.emoji_layout, "method 'OnClick'");
        viewEmoji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeDataFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the check above throw on any repeated unbind.
        this.target = null;

        target.smartRefreshLayout = null;
        target.home_data_list = null;
        target.banner = null;

        viewEverydayWallpaper.setOnClickListener(null);
        viewEverydayWallpaper = null;
        viewHome2kor4k.setOnClickListener(null);
        viewHome2kor4k = null;
        viewHeadPortrait.setOnClickListener(null);
        viewHeadPortrait = null;
        viewEmoji.setOnClickListener(null);
        viewEmoji = null;
    }
}

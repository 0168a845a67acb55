/*
 * Binds HomeFragment's pager and indicator fields to views in its layout and routes debounced taps
 * on the search icon to OnClick. unbind nulls them and throws IllegalStateException on a second
 * call.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View viewSearch;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Both views are required, so a missing id or a wrong view type fails at bind time with
        // the field name in the message.
        target.vp_home_pager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'vp_home_pager'", ViewPager.class);
        target.dynamicPagerIndicator = Utils.findRequiredViewAsType(source, R.id.dynamic_pager_indicator1, "field 'dynamicPagerIndicator'", DynamicPagerIndicator.class);
        // The search icon is debounced and calls OnClick.
        view = Utils.findRequiredView(source, R.id.search_iv, "method 'OnClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here makes the check above reject a second unbind.
        this.target = null;

        target.vp_home_pager = null;
        target.dynamicPagerIndicator = null;

        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}

/*
 * Binds HomeData2Fragment's refresh layout and list by id from its inflated view.
 * findRequiredViewAsType fails if either view is missing or has another type, and unbind nulls
 * both fields so the views can be released.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.wallpaper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeData2Fragment_ViewBinding implements Unbinder {
    private HomeData2Fragment target;

    @UiThread
    public HomeData2Fragment_ViewBinding(HomeData2Fragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_data_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.home_data_list = Utils.findRequiredViewAsType(source, R.id.home_data_list, "field 'home_data_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeData2Fragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.home_data_list = null;
    }
}

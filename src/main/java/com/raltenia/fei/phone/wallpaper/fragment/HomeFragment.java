/*
 * Hosts the home screen: a ViewPager with four tabs, an indicator attached to it, and a search
 * icon. initView builds the pager adapter from one HomeDataFragment, two HomeData2Fragments and
 * one HomeData3Fragment, each created with a type string. initData does nothing.
 */
package com.raltenia.fei.phone.wallpaper.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltenia.fei.phone.base.BaseFragmentAdapter;
import com.raltenia.fei.phone.wallpaper.MainActivity;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.activity.SearchActivity;
import com.raltenia.fei.phone.wallpaper.common.MyFragment;
import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;

public class HomeFragment extends MyFragment<MainActivity> {

    @BindView(R.id.vp_home_pager)
    ViewPager vp_home_pager;
    @BindView(R.id.dynamic_pager_indicator1)
    DynamicPagerIndicator dynamicPagerIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Tabs appear in the order they are added. The type strings do not follow that order: the
        // third tab uses "4" and the fourth uses "3".
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(HomeDataFragment.newInstance("1"), "推荐");
        // HomeData2Fragment serves two tabs, which differ only in the type string they are given.
        mPagerAdapter.addFragment(HomeData2Fragment.newInstance("2"), "最新");
        mPagerAdapter.addFragment(HomeData3Fragment.newInstance("4"), "分类");
        mPagerAdapter.addFragment(HomeData2Fragment.newInstance("3"), "排行");
        vp_home_pager.setAdapter(mPagerAdapter);
        dynamicPagerIndicator.setViewPager((vp_home_pager));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.search_iv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                startActivity(SearchActivity.class);
                break;
            default:
                break;
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

}

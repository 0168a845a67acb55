/*
 * FragmentPagerAdapter base that serves fragments and titles from two lists filled by addFragment
 * in page order. In lazy mode the ViewPager keeps its own offscreen limit; after
 * setLazyMode(false), each startUpdate posts a change raising the limit to the page count, so all
 * pages are created and kept.
 */
package com.raltenia.fei.phone.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : FragmentPagerAdapter 基类
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();
    /**
     * Same index as mFragmentSet; addFragment(fragment) stores a null title, which getPageTitle
     * returns as is.
     */
    private final List<CharSequence> mFragmentTitle = new ArrayList<>();

    /** 懒加载：只加载相邻页面；关闭时一次加载全部页面 */
    private boolean mLazyMode = true;

    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public BaseFragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public BaseFragmentAdapter(FragmentManager manager) {
        // 只有当前页面进入 onResume
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitle.get(position);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if (!mLazyMode && container instanceof ViewPager) {
            // 不在 populate 过程中修改，避免重入
            ViewPager pager = (ViewPager) container;
            // The limit is the page count, at least 1: with 4 pages it is 4, with no pages it is
            // 1.
            pager.post(() -> pager.setOffscreenPageLimit(Math.max(1, getCount())));
        }
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(F fragment, CharSequence title) {
        mFragmentSet.add(fragment);
        mFragmentTitle.add(title);
    }

    /**
     * Read on every startUpdate, so a change takes effect at the pager's next update.
     */
    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
    }
}

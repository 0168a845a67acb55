package com.raltenia.fei.phone.wallpaper.widget.viewpagerlayoutmanager;

/**
 * Page events of {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {

    /** The first layout with pages is done. */
    void onInitComplete();

    /** A page left the screen; isNext is true when the list moved on to a later page. */
    void onPageRelease(boolean isNext, int position);

    /** Scrolling settled on a page; isBottom is true for the last page. */
    void onPageSelected(int position, boolean isBottom);
}

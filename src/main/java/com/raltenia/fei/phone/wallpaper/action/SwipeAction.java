/*
 * Mixin whose default turns swipe-back on unless an implementer overrides it.
 */
package com.raltenia.fei.phone.wallpaper.action;

/**
 * Swipe返回
 */
public interface SwipeAction {

    /**
     * 是否可以支持滑动返回
     */
    default boolean isSwipeEnable() {
        return true;
    }
}

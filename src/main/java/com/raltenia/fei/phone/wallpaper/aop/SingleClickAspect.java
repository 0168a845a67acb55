/*
 * Holds the click-throttle state: time and view id of the last click let through. The static
 * accessors take the instance so woven code can read and write these private fields; with one
 * instance, every annotated click handler shares this state.
 */
package com.raltenia.fei.phone.wallpaper.aop;

/**
 * 防重复点击切面。没有织入器，所以 aspectOf() 和织入代码使用的访问方法都写在这里；
 * 判断逻辑由调用处织入（见 MainActivity、VipDialog）。
 */
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 最近一次放行的点击时间 */
    private long mLastTime;
    /** 最近一次放行的控件 id */
    private int mLastId;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long getLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void setLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static int getLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void setLastId(SingleClickAspect aspect, int value) {
        aspect.mLastId = value;
    }
}

/*
 * Holds the single shared aspect instance that woven call sites reach through aspectOf().
 */
package com.raltenia.fei.phone.wallpaper.aop;

/**
 * 网络检测切面。没有织入器，所以 aspectOf() 写在这里；
 * 检测逻辑由调用处织入（见 ImageListActivity、PlayListActivity）。
 */
public class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }
}

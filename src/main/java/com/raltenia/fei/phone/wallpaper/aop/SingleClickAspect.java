package com.raltenia.fei.phone.wallpaper.aop;

/**
 * 防重复点击切面。没有织入器，所以 aspectOf() 和织入代码使用的 ajc$ 访问方法都写在这里；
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

    public static long ajc$inlineAccessFieldGet$com_raltenia_fei_phone_wallpaper_aop_SingleClickAspect$com_raltenia_fei_phone_wallpaper_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_raltenia_fei_phone_wallpaper_aop_SingleClickAspect$com_raltenia_fei_phone_wallpaper_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static int ajc$inlineAccessFieldGet$com_raltenia_fei_phone_wallpaper_aop_SingleClickAspect$com_raltenia_fei_phone_wallpaper_aop_SingleClickAspect$mLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void ajc$inlineAccessFieldSet$com_raltenia_fei_phone_wallpaper_aop_SingleClickAspect$com_raltenia_fei_phone_wallpaper_aop_SingleClickAspect$mLastId(SingleClickAspect aspect, int value) {
        aspect.mLastId = value;
    }
}

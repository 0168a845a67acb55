/*
 * Immutable event carrying the new VIP state as a final flag set once in the constructor.
 */
package com.raltenia.fei.phone.wallpaper.event;

/**
 * 会员状态变化事件
 */
public class VipEvent {
    private final boolean isVip;

    public VipEvent(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isVip() {
        return isVip;
    }
}

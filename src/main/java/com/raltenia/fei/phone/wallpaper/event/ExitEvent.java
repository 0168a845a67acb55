/*
 * Holds one mutable boolean, isLand, set when the event is built and readable or replaceable
 * later.
 */
package com.raltenia.fei.phone.wallpaper.event;

public class ExitEvent {
    private boolean isLand;

    public ExitEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}

/*
 * Immutable event whose single final flag is fixed at construction, so a posted instance cannot
 * change.
 */
package com.raltenia.fei.phone.wallpaper.event;

/**
 * 视频播放（true）或暂停（false）事件
 */
public class PauseVideoEvent {
    private final boolean playOrPause;

    public PauseVideoEvent(boolean playOrPause) {
        this.playOrPause = playOrPause;
    }

    public boolean isPlayOrPause() {
        return playOrPause;
    }
}

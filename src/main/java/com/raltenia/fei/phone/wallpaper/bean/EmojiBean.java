/*
 * Holds the emoji categories as plain strings; the list is null until set.
 */
package com.raltenia.fei.phone.wallpaper.bean;

import java.util.List;

/** The emoji categories. */
public class EmojiBean {
    private List<String> emojis;

    public List<String> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<String> emojis) {
        this.emojis = emojis;
    }
}

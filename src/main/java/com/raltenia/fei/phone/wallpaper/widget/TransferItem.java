package com.raltenia.fei.phone.wallpaper.widget;

/**
 * A transition between photos the slideshow could use (see IDemoView.setTransfers).
 */
public class TransferItem {

    public final String name;

    public TransferItem(String name) {
        this.name = name;
    }
}

package com.raltenia.fei.phone.wallpaper.widget;

/**
 * A colour filter the slideshow could be shown with (see IDemoView.setFilters).
 */
public class FilterItem {

    public final String name;

    public FilterItem(String name) {
        this.name = name;
    }
}

/*
 * Holds two string lists for the search page, hot words and past searches; each stays null until
 * its setter is called, and the getters return the stored list itself.
 */
package com.raltenia.fei.phone.wallpaper.bean;

import java.util.List;

/** Hot words and the user's search history. */
public class SearchBean {
    private List<String> hotList;
    private List<String> hisList;

    public List<String> getHotList() {
        return hotList;
    }

    public void setHotList(List<String> hotList) {
        this.hotList = hotList;
    }

    public List<String> getHisList() {
        return hisList;
    }

    public void setHisList(List<String> hisList) {
        this.hisList = hisList;
    }
}

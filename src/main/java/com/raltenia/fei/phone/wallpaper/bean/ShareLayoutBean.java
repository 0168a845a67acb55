package com.raltenia.fei.phone.wallpaper.bean;

/** One share target: its name and icon. */
public class ShareLayoutBean {

    public String name;
    public int resId;

    public ShareLayoutBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}

package com.raltenia.fei.phone.wallpaper.bean;

/** An answer whose data the app does not read. */
public class BaseBean {
}

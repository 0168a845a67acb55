/*
 * Shared constants for the wallpaper backend: a product name, a channel id and relative endpoint
 * paths that request classes return from getApi, as UpdateImageApi does with getUpload.
 */
package com.raltenia.fei.phone.wallpaper.http;

public class ChatApi  {
    /**
     * Computed once when the class loads: replaceAll strips every "A" from "A2013", so the value
     * is "2013".
     */
    public static final String channelid = "A2013".replaceAll("A","");

    /**
     * Product name shared by requests; the same word is the second segment of most paths below.
     */
    public final static String PRODUCTID = "wallpaper";
    /**
     * Paths are relative with no leading slash and follow api/wallpaper/<resource>[/<action>],
     * e.g. search and search/del.
     */
    public static final String getCode = "api/wallpaper/get/smsCode";
    public final static String getPhoneLogin = "api/wallpaper/login";
    public static final String getMyCreation = "api/wallpaper/creation";
    public final static String getSearch = "api/wallpaper/search";
    public final static String getSearchDelete = "api/wallpaper/search/del";
    public final static String getSearchEt = "api/wallpaper/search/result";
    public static final String ACTIVATE = "api/wallpaper/activate";
//    首页分类
    public static final String getTagEmoji = "api/wallpaper/tags/emoji";
//    首页壁纸内容
    public static final String getTagsWallpaper = "api/wallpaper/tags/wallpaper";
    public static final String  getDynamic = "api/wallpaper/dynamic";

    public static final String  getWallpaperSet = "api/wallpaper/wallpaper/set";
    public static final String  getEmoji = "api/wallpaper/emoji";
    public static final String  getAddFeed = "api/wallpaper/feedback";
    public static final String  getFeedBackMsg = "api/wallpaper/feedback/msg";
    /**
     * Unlike the other paths, this one has no "api/wallpaper/" prefix.
     */
    public static final String  getUpload = "upload/creation";
    /**
     * Separate from getUpload: that path receives the file itself, while this one sits under
     * api/wallpaper/creation beside edit and del.
     */
    public static final String  getUploadSave = "api/wallpaper/creation/save";
    public static final String  getMyIndex = "api/wallpaper/personal/index";
    public static final String  getCreationEdit = "api/wallpaper/creation/edit";
//    版本更新
    public static final String  getUpdateApp = "api/wallpaper/version/set";
    public static final String  getDeleteCreation = "api/wallpaper/creation/del";
    public static final String  getIndexRec = "api/wallpaper/index/rec";
    public static final String  getIndexTags = "api/wallpaper/index/tags";
    public static final String  getIndexMaterial = "api/wallpaper/index/material";
//    vip
    public static final String  getVipList = "api/wallpaper/recharge";
    public static final String  getPay = "api/wallpaper/pay";

}

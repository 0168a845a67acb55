/*
 * Data holder for the user record returned on activation or login; all fields are plain values
 * with getters and setters and no checks.
 */
package com.raltenia.fei.phone.wallpaper.bean;

/** The user after activation or login, with the app switch and the share texts. */
public class UserInfoBean {
    private int userId;
    /**
     * Stored as an int, not a boolean, so callers compare the number themselves; it is 0 until
     * set.
     */
    private int isVip;
    /**
     * Int flag whose meaning is decided by the code that reads it; it defaults to 0.
     */
    private int appSwitch;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getAppSwitch() {
        return appSwitch;
    }

    public void setAppSwitch(int appSwitch) {
        this.appSwitch = appSwitch;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

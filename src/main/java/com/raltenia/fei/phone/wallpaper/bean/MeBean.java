/*
 * Holds the Me page data in one flat object with no logic; fields stay null or 0 until set.
 */
package com.raltenia.fei.phone.wallpaper.bean;

/** The Me page: profile, VIP state, unread replies, contacts and share texts. */
public class MeBean {
    /**
     * 0 until set, so here an unset id cannot be told from an id of 0.
     */
    private int userId;
    private String nickName;
    private String avatar;
    /**
     * isVip and isRead are int flags, not booleans; the code here gives their values no meaning.
     */
    private int isVip;
    /**
     * Kept as text; nothing here parses or compares it.
     */
    private String vipTime;
    private int isRead;
    /**
     * The contact and share fields are plain strings kept as received.
     */
    private String qq;
    private String businessContacts;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getBusinessContacts() {
        return businessContacts;
    }

    public void setBusinessContacts(String businessContacts) {
        this.businessContacts = businessContacts;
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

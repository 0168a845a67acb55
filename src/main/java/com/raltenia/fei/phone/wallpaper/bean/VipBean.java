/*
 * Data holder for the VIP page: the user's identity and VIP state, plus a list of recharge plans.
 * The outer fields and each plan's fields are filled from the server response, while each plan
 * also carries a selected flag that screen code sets. A plan list can therefore hold both server
 * data and the user's current choice.
 */
package com.raltenia.fei.phone.wallpaper.bean;

import java.util.List;

/** The VIP plans and the user's VIP state. */
public class VipBean {
    private int userId;
    private String nickName;
    private String avatar;
    /**
     * Int flag, 0 until set; callers decide how to read it.
     */
    private int isVip;
    /**
     * Kept as text exactly as received; no date parsing happens here.
     */
    private String vipTime;
    /**
     * Null until set; the getter hands back this same list, so a change to a plan, such as
     * selecting it, is seen by every holder of this bean.
     */
    private List<RechargeListBean> rechargeList;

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

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeListBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public static class RechargeListBean {
        private int recId;
        private String title;
        private String price;
        private String desc;

        public int getRecId() {
            return recId;
        }

        public void setRecId(int recId) {
            this.recId = recId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /** Chosen on the screen; not sent by the server. */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

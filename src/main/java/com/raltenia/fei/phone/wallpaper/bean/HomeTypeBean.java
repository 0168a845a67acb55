/*
 * Holds one page of wallpaper entries, a next-page flag and, on the recommended feed, banners. The
 * class has no logic: every getter returns the field as last set, and reference fields stay null
 * and numbers 0 until set.
 */
package com.raltenia.fei.phone.wallpaper.bean;

import java.util.List;

/**
 * One page of wallpapers, live wallpapers or emoji images; the recommended feed also carries the
 * banners.
 */
public class HomeTypeBean {
    /**
     * An int flag rather than a boolean; the code here gives its values no meaning.
     */
    private int isNextPage;
    private List<WallpaperListBean> wallpaperList;
    /**
     * Stays null on any page where it is not set, so readers check it before use.
     */
    private List<BannerListBean> bannerList;

    public int getIsNextPage() {
        return isNextPage;
    }

    public void setIsNextPage(int isNextPage) {
        this.isNextPage = isNextPage;
    }

    public List<WallpaperListBean> getWallpaperList() {
        return wallpaperList;
    }

    public void setWallpaperList(List<WallpaperListBean> wallpaperList) {
        this.wallpaperList = wallpaperList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public static class WallpaperListBean {
        private int wallpaperId;
        private String img;
        /**
         * Each entry has both an image and a video address field; which one applies is decided by
         * the code that reads it, not here.
         */
        private String videoUrl;
        /**
         * Stored as an int flag, with likeCnt as a separate count; nothing here keeps the two in
         * step.
         */
        private int isLike;
        private int likeCnt;

        public int getWallpaperId() {
            return wallpaperId;
        }

        public void setWallpaperId(int wallpaperId) {
            this.wallpaperId = wallpaperId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLikeCnt() {
            return likeCnt;
        }

        public void setLikeCnt(int likeCnt) {
            this.likeCnt = likeCnt;
        }
    }

    public static class BannerListBean {
        private String img;
        /**
         * A plain int whose values this class does not interpret; link is kept beside it as text.
         */
        private int type;
        private String link;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}

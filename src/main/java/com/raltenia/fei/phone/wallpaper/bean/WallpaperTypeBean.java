/*
 * Holds the category page's list of tag tiles, each a tag text and an image address; the list
 * stays null until set.
 */
package com.raltenia.fei.phone.wallpaper.bean;

import java.util.List;

/** The tag tiles of the category page. */
public class WallpaperTypeBean {
    private List<WallpaperTagsBean> wallpaperTags;

    public List<WallpaperTagsBean> getWallpaperTags() {
        return wallpaperTags;
    }

    public void setWallpaperTags(List<WallpaperTagsBean> wallpaperTags) {
        this.wallpaperTags = wallpaperTags;
    }

    public static class WallpaperTagsBean {
        /**
         * Tag text kept as one string, stored as received without splitting.
         */
        private String tags;
        private String img;

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}

/*
 * Holds one page of creations with a next-page flag; there is no logic, and unset fields stay null
 * or 0.
 */
package com.raltenia.fei.phone.wallpaper.bean;

import java.util.List;

/** One page of the user's creations. A creation whose cover equals its img is a picture, otherwise img is the video. */
public class CreationBean {
    /**
     * An int flag, not a boolean; the code here gives its values no meaning.
     */
    private int isNextPage;
    /**
     * Null until set, so readers check it before iterating.
     */
    private List<CreationsBean> creations;

    public int getIsNextPage() {
        return isNextPage;
    }

    public void setIsNextPage(int isNextPage) {
        this.isNextPage = isNextPage;
    }

    public List<CreationsBean> getCreations() {
        return creations;
    }

    public void setCreations(List<CreationsBean> creations) {
        this.creations = creations;
    }

    /**
     * Static so entries can be built without an outer CreationBean.
     */
    public static class CreationsBean {
        private int creaId;
        private String title;
        private String cover;
        private String img;
        /**
         * Kept as the text received; nothing here parses it.
         */
        private String time;

        public int getCreaId() {
            return creaId;
        }

        public void setCreaId(int creaId) {
            this.creaId = creaId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

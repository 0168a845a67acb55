/*
 * Holds the list of feedback replies, each a time and a content string, with no logic of its own.
 */
package com.raltenia.fei.phone.wallpaper.bean;

import java.util.List;

/** The replies to the user's feedback. */
public class FeedBackMsgBean {
    /**
     * Null until set, so readers check it before iterating.
     */
    private List<FeedbackListBean> feedbackList;

    public List<FeedbackListBean> getFeedbackList() {
        return feedbackList;
    }

    public void setFeedbackList(List<FeedbackListBean> feedbackList) {
        this.feedbackList = feedbackList;
    }

    public static class FeedbackListBean {
        /**
         * Kept as text; nothing here parses or sorts by it.
         */
        private String time;
        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

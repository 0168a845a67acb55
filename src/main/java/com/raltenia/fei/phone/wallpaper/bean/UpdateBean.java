/*
 * Data holder for an update check result; verStatus is a plain int, so the code that reads it
 * decides which kind of update follows.
 */
package com.raltenia.fei.phone.wallpaper.bean;

/** The update check: verStatus 1 optional, 2 forced, anything else no update. */
public class UpdateBean {
    /**
     * Defaults to 0 when never set, which counts as no update under the class comment.
     */
    private int verStatus;
    private String version;
    private String desc;
    private String downUrl;

    public int getVerStatus() {
        return verStatus;
    }

    public void setVerStatus(int verStatus) {
        this.verStatus = verStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}

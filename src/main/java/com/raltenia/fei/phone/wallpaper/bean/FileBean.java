package com.raltenia.fei.phone.wallpaper.bean;

/** An uploaded file: the URL that serves it. */
public class FileBean {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

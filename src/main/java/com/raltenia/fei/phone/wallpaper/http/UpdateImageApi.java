/*
 * Form-body upload of one file: getType selects BodyType.FORM, getApi points at ChatApi.getUpload,
 * and setImage replaces the held file and returns this so calls can chain.
 */
package com.raltenia.fei.phone.wallpaper.http;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

public final class UpdateImageApi implements IRequestApi, IRequestType {
    private File fileupload;


    public UpdateImageApi( File fileupload) {

        this.fileupload = fileupload;

    }

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    public UpdateImageApi setImage(File fileupload){
        this.fileupload = fileupload;
        return this;
    }

    @Override
    public String getApi() {
        return ChatApi.getUpload;
    }
}

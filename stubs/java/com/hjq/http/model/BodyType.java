package com.hjq.http.model;

/**
 * Stand-in for the EasyHttp library: FORM sends the api object's fields as form fields (multipart
 * when one of them is a File); JSON is the other kind a request can ask for.
 */
public enum BodyType {
    FORM,
    JSON
}

package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 * Stand-in for the EasyHttp library: how an api object's fields are sent.
 */
public interface IRequestType {

    BodyType getType();
}

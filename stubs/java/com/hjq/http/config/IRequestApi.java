package com.hjq.http.config;

/**
 * Stand-in for the EasyHttp library: a request's path, appended to the configured server address.
 * The api object's fields (except those marked HttpIgnore) are the request's form fields when no
 * body is given.
 */
public interface IRequestApi {

    String getApi();
}

package com.hjq.http.model;

/**
 * Stand-in for the EasyHttp library: the HTTP method of a download.
 */
public enum HttpMethod {
    GET
}

/*
 * Generic envelope for server replies in the {code, msg, data} form: callers check code for
 * success and take the payload from data.
 */
package com.raltenia.fei.phone.wallpaper.http.model;

/**
 *    desc   : 统一接口数据结构 {code, msg, data}
 */
public class HttpData<T> {

    /** 返回码（200 为成功） */
    private int code;
    /** 提示语 */
    private String msg;
    /** 数据 */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same msg field as getMsg, under a second name.
     */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

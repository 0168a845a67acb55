package com.raltenia.fei.phone.wallpaper.other;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Request parameters: the map as JSON text, which RUtil then encrypts.
 */
public final class ParamUtil {

    private ParamUtil() {
    }

    public static String getParam(Map<String, Object> map) {
        return JSON.toJSONString(map);
    }
}

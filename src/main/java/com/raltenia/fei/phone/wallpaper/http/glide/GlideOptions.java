package com.raltenia.fei.phone.wallpaper.http.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests 保存的默认请求选项
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}

package com.raltenia.fei.phone.wallpaper.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防重复点击：同一控件在 value 毫秒内的第二次点击被丢弃
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    /** 间隔时间（毫秒） */
    long value() default 1000;
}

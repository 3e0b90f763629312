package com.belretra.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来标注Holder和值的对应关系
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface HolderMapping {

    /** 对应holder Id */
    int value();
    /** 内容显示目标holder Id */
    int target();
}

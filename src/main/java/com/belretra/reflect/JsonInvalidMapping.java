/*
 * Runtime-retained annotation with one required string element, jsonInvalidNode, readable through
 * reflection.
 */
package com.belretra.reflect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记 json无映射
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonInvalidMapping {
    public String jsonInvalidNode();
}

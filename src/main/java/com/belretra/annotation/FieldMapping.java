package com.belretra.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来映射Adapter里字段和数据对象的getXxx()之间的对应关系
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface FieldMapping {
	
	/** 源数据字段名 */
	String sourceFieldName();
}

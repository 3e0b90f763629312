package com.belretra.beans;

/**
 * 模板Bean
 *
 */
public class ExampleBean {

}

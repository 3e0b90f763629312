package com.belretra.beans;

/**
 * 订单商品（OrderConfirmBean的商品组元素）
 *
 */
public class OrderProductBean {

}

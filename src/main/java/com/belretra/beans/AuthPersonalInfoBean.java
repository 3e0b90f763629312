package com.belretra.beans;

import java.io.Serializable;

/**
 * 完善个人信息页面的传入信息（intent extra "auth_info_extra"）
 */
@SuppressWarnings("serial")
public class AuthPersonalInfoBean implements Serializable {

	private String registerTel;

	public void setRegisterTel(String registerTel) {
		this.registerTel = registerTel;
	}
}

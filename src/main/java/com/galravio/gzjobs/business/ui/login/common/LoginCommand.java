/*
 * Holds the phone and password of one login request, both fixed by the constructor and without
 * getters.
 */
package com.galravio.gzjobs.business.ui.login.common;

/**
 * 登录请求：手机号与 MD5 后的密码
 */
public class LoginCommand {

	private String phone;

	private String password;

	public LoginCommand(String phone, String password) {
		this.phone = phone;
		this.password = password;
	}
}

/*
 * Constructors chain downward, each adding fields: the two-argument one sets phone and code, the
 * three-argument one adds password, the four-argument one adds sort, and the nickname one sets
 * only nickname.
 */
package com.galravio.gzjobs.business.ui.login.common;

/**
 * 注册、修改密码、绑定手机与修改昵称的请求；未设置的字段不会写入 JSON
 */
public class RegisterCommand {

	private String phone;

	private String password;

	private String code;

	/**
	 * Boxed so it stays null outside the four-argument constructor.
	 */
	private Integer sort;

	private String nickname;

	/** 注册 */
	public RegisterCommand(String phone, String password, String code, int sort) {
		this(phone, password, code);
		this.sort = sort;
	}

	/** 修改密码 */
	public RegisterCommand(String phone, String password, String code) {
		this(phone, code);
		this.password = password;
	}

	/** 绑定手机 */
	public RegisterCommand(String phone, String code) {
		this.phone = phone;
		this.code = code;
	}

	/** 修改昵称 */
	public RegisterCommand(String nickname) {
		this.nickname = nickname;
	}
}

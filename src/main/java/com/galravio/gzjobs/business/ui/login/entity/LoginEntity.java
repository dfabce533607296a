package com.galravio.gzjobs.business.ui.login.entity;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginEntity implements Serializable {

	private int result; // 3 成功，1 用户名或密码错误，2 参数错误，4 未绑定手机
	private String sort; // 用户类别：1 企业，3 个人
	private String name; // 昵称
	private String pic; // 头像

	public int getResult() {
		return result;
	}

	public String getSort() {
		return sort;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}
}

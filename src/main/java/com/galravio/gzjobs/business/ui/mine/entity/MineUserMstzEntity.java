/*
 * Serializable record of the company behind an interview notice: name, address, phone and picture.
 * The class has getters only, and nothing in it sets the fields.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

import java.io.Serializable;

/**
 * 面试通知：发出通知的企业
 */
public class MineUserMstzEntity implements Serializable {

	private String companyname;
	private String companyaddress;
	private String companymobile;
	private String companypic;

	public String getCompanyname() {
		return companyname;
	}

	public String getCompanyaddress() {
		return companyaddress;
	}

	public String getCompanymobile() {
		return companymobile;
	}

	public String getCompanypic() {
		return companypic;
	}
}

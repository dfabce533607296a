/*
 * Read-only record of a job the user applied to, with the company's name, address, phone, picture
 * and org code. The class has getters only, and nothing in it sets the fields.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

/**
 * 已投递的职位及其企业
 */
public class MineUserQytjEntity {

	private String companyname;
	private String companyaddress;
	private String companymobile;
	private String companypic;
	private String jobname;
	private String orgcode;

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

	public String getJobname() {
		return jobname;
	}

	public String getOrgcode() {
		return orgcode;
	}
}

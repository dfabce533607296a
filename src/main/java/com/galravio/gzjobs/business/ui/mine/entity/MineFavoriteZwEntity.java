/*
 * Serializable bean for a favourite entry, holding company details plus an id and a job string,
 * all as Strings. Getters and setters simply store and return the fields, and toString prints all
 * eight.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

import java.io.Serializable;

public class MineFavoriteZwEntity implements Serializable{
	
	/**
	 * Fixed so that previously serialized favourites stay readable.
	 */
	private static final long serialVersionUID = 5798481984537482324L;

	private String companyaddress;
	/**
	 * The company id is a String here, whereas CompanyEntity keeps its id as an Integer, so
	 * comparing the two needs a conversion.
	 */
	private String companyid;
	private String companymobile;
	private String companyname;
	private String companyorgcode;
	private String companypic;
	/**
	 * Kept separate from companyid; the two fields hold different ids.
	 */
	private String id;
	/**
	 * Stored as one String with no parsing in this class.
	 */
	private String jobstr;
	public String getCompanyaddress() {
		return companyaddress;
	}
	public void setCompanyaddress(String companyaddress) {
		this.companyaddress = companyaddress;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getCompanymobile() {
		return companymobile;
	}
	public void setCompanymobile(String companymobile) {
		this.companymobile = companymobile;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getCompanyorgcode() {
		return companyorgcode;
	}
	public void setCompanyorgcode(String companyorgcode) {
		this.companyorgcode = companyorgcode;
	}
	public String getCompanypic() {
		return companypic;
	}
	public void setCompanypic(String companypic) {
		this.companypic = companypic;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJobstr() {
		return jobstr;
	}
	public void setJobstr(String jobstr) {
		this.jobstr = jobstr;
	}
	
	/**
	 * Prints all eight fields in declaration order, with null shown as "null".
	 */
	@Override
	public String toString() {
		return "MineFavoriteZwEntity [companyaddress=" + companyaddress
				+ ", companyid=" + companyid + ", companymobile="
				+ companymobile + ", companyname=" + companyname
				+ ", companyorgcode=" + companyorgcode + ", companypic="
				+ companypic + ", id=" + id + ", jobstr=" + jobstr + "]";
	}
	
	

}

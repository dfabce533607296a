/*
 * Serializable bean holding a company's profile fields, with a getter and setter for each field
 * and a toString that prints all of them. Six code fields each have a companion field ending in
 * Value, stored separately; no setter updates its companion.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class CompanyEntity implements Serializable {

	/**
	 * Fixed so serialized instances stay readable; changing it breaks deserializing older ones.
	 */
	private static final long serialVersionUID = 2907681031721515958L;
	/**
	 * Boxed Integer, so it is null when absent, unlike the int counters below.
	 */
	private Integer id;//注册号
	private String name;//单位全称
	private String lxr;//联系人
	private String mobile;//手机号
	/**
	 * Like most fields here, a plain String with no format check in its setter.
	 */
	private String fax;
	private String postcode;//邮编
	private String address;//地址
	/**
	 * Each of dsbm, szd, hy, xz, jjlb and dwjb has a Value-suffixed companion further down.
	 */
	private String dsbm;
	private String szd;
	private String hy;
	private String xz;
	private String gm;
	/**
	 * BigDecimal keeps the exact amount and is null when absent.
	 */
	private BigDecimal zczj;//注册资金
	/**
	 * Kept as text; nothing in this class parses it as a date.
	 */
	private String clrq;//成立日期
	private String orgcode;
	private String jjlb;//企业经济类别
	private String dwjb;//单位级别
	/**
	 * Free-form String; no set of allowed values is enforced here.
	 */
	private String status;
	private String remark;
	private String intro;//单位简介
	private String mtime;
	private String muser;
	private String ext1;
	private String ext2;
	private String ext3;
	/**
	 * Primitive int, so a missing value reads as 0, not null.
	 */
	private int gznum;
	/**
	 * Primitive int with a default of 0, like gznum.
	 */
	private int jobnum;
	private String fbtime;
	private String pic;
	private String yxqy;
	private String rzjb;
	/**
	 * Stored like any other field, with no link to the account settings used elsewhere.
	 */
	private String username;

	/**
	 * Set independently of dsbm; the two can disagree if only one setter is called.
	 */
	private String dsbmValue;//代收代码
	private String szdValue;
	private String hyValue;
	private String xzValue;
	private String jjlbValue;//企业经济类别
	private String dwjbValue;//单位级别

	/**
	 * Returns null when no id was set; unboxing it into an int would throw NullPointerException.
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * Accepts null, which clears the id.
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLxr() {
		return lxr;
	}
	public void setLxr(String lxr) {
		this.lxr = lxr;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDsbm() {
		return dsbm;
	}
	public void setDsbm(String dsbm) {
		this.dsbm = dsbm;
	}
	public String getSzd() {
		return szd;
	}
	public void setSzd(String szd) {
		this.szd = szd;
	}
	public String getHy() {
		return hy;
	}
	public void setHy(String hy) {
		this.hy = hy;
	}
	public String getXz() {
		return xz;
	}
	public void setXz(String xz) {
		this.xz = xz;
	}
	public String getGm() {
		return gm;
	}
	public void setGm(String gm) {
		this.gm = gm;
	}

	/**
	 * May return null; callers doing arithmetic must check first.
	 */
	public BigDecimal getZczj() {
		return zczj;
	}
	/**
	 * Stores the given reference as it is, without scaling or rounding.
	 */
	public void setZczj(BigDecimal zczj) {
		this.zczj = zczj;
	}
	public String getClrq() {
		return clrq;
	}
	public void setClrq(String clrq) {
		this.clrq = clrq;
	}
	public String getOrgcode() {
		return orgcode;
	}
	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}
	public String getJjlb() {
		return jjlb;
	}
	public void setJjlb(String jjlb) {
		this.jjlb = jjlb;
	}
	public String getDwjb() {
		return dwjb;
	}
	public void setDwjb(String dwjb) {
		this.dwjb = dwjb;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getMtime() {
		return mtime;
	}
	public void setMtime(String mtime) {
		this.mtime = mtime;
	}
	public String getMuser() {
		return muser;
	}
	public void setMuser(String muser) {
		this.muser = muser;
	}
	public String getExt1() {
		return ext1;
	}
	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}
	public String getExt2() {
		return ext2;
	}
	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}
	public String getExt3() {
		return ext3;
	}
	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}
	/**
	 * Returns 0 when no value was set.
	 */
	public int getGznum() {
		return gznum;
	}
	public void setGznum(int gznum) {
		this.gznum = gznum;
	}
	/**
	 * Returns 0 when unset, like getGznum.
	 */
	public int getJobnum() {
		return jobnum;
	}
	public void setJobnum(int jobnum) {
		this.jobnum = jobnum;
	}
	public String getFbtime() {
		return fbtime;
	}
	public void setFbtime(String fbtime) {
		this.fbtime = fbtime;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getYxqy() {
		return yxqy;
	}
	public void setYxqy(String yxqy) {
		this.yxqy = yxqy;
	}
	public String getRzjb() {
		return rzjb;
	}
	public void setRzjb(String rzjb) {
		this.rzjb = rzjb;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Independent of getDsbm; the value comes only from setDsbmValue or deserialization.
	 */
	public String getDsbmValue() {
		return dsbmValue;
	}
	public void setDsbmValue(String dsbmValue) {
		this.dsbmValue = dsbmValue;
	}
	public String getSzdValue() {
		return szdValue;
	}
	public void setSzdValue(String szdValue) {
		this.szdValue = szdValue;
	}
	public String getHyValue() {
		return hyValue;
	}
	public void setHyValue(String hyValue) {
		this.hyValue = hyValue;
	}
	public String getXzValue() {
		return xzValue;
	}
	public void setXzValue(String xzValue) {
		this.xzValue = xzValue;
	}
	public String getJjlbValue() {
		return jjlbValue;
	}
	public void setJjlbValue(String jjlbValue) {
		this.jjlbValue = jjlbValue;
	}

	/**
	 * Last of the Value companions; like the others, it is not computed from its code field.
	 */
	public String getDwjbValue() {
		return dwjbValue;
	}
	public void setDwjbValue(String dwjbValue) {
		this.dwjbValue = dwjbValue;
	}
	/**
	 * Joins every field into one line, including mobile and address, so logging it writes those
	 * values out. Null fields print as "null".
	 */
	@Override
	public String toString() {
		return "CompanyEntity [id=" + id + ", name=" + name + ", lxr=" + lxr
				+ ", mobile=" + mobile + ", fax=" + fax + ", postcode="
				+ postcode + ", address=" + address + ", dsbm=" + dsbm
				+ ", szd=" + szd + ", hy=" + hy + ", xz=" + xz + ", gm=" + gm
				+ ", zczj=" + zczj + ", clrq=" + clrq + ", orgcode=" + orgcode
				+ ", jjlb=" + jjlb + ", dwjb=" + dwjb + ", status=" + status
				+ ", remark=" + remark + ", intro=" + intro + ", mtime="
				+ mtime + ", muser=" + muser + ", ext1=" + ext1 + ", ext2="
				+ ext2 + ", ext3=" + ext3 + ", gznum=" + gznum + ", jobnum="
				+ jobnum + ", fbtime=" + fbtime + ", pic=" + pic + ", yxqy="
				+ yxqy + ", rzjb=" + rzjb + ", username=" + username
				+ ", dsbmValue=" + dsbmValue + ", szdValue=" + szdValue
				+ ", hyValue=" + hyValue + ", xzValue=" + xzValue
				+ ", jjlbValue=" + jjlbValue + ", dwjbValue=" + dwjbValue + "]";
	}
}

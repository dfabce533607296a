/*
 * Serializable student profile covering name, contact, birth and graduation dates, origin, school
 * and major. Several attributes come as a code with a display text beside it.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

import java.io.Serializable;

/**
 * 学生基本信息
 */
public class XsjbxxEntity implements Serializable {

	/**
	 * id and pic have getters only, so an edited profile keeps the id and picture it was filled
	 * with.
	 */
	private int id;
	private String bysj; // 毕业时间
	private String csrq; // 出生日期
	private String lxdh; // 联系电话
	private String mz; // 民族代码
	/**
	 * mzValue, sexValue and xlValue have no setters, so after setMz, setSex or setXl the matching
	 * text keeps its old value.
	 */
	private String mzValue;
	private String pic; // 头像
	/**
	 * CommonUtil.JudgeSex turns a code of "1" or "2" into text and returns any other code
	 * unchanged.
	 */
	private String sex; // 性别代码
	private String sexValue;
	/**
	 * sort is an int, so it reads 0 when never set, while an unset String field reads null.
	 */
	private int sort; // 类别
	private String syd; // 生源地
	private String xl; // 学历代码
	private String xlValue;
	private String xm; // 姓名
	private String xydm; // 学校代码
	private String xymc; // 学校
	private String zydm; // 专业代码
	private String zymc; // 专业

	public int getId() {
		return id;
	}

	public String getBysj() {
		return bysj;
	}

	public void setBysj(String bysj) {
		this.bysj = bysj;
	}

	public String getCsrq() {
		return csrq;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getMz() {
		return mz;
	}

	public void setMz(String mz) {
		this.mz = mz;
	}

	public String getMzValue() {
		return mzValue;
	}

	public String getPic() {
		return pic;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSexValue() {
		return sexValue;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getSyd() {
		return syd;
	}

	public void setSyd(String syd) {
		this.syd = syd;
	}

	public String getXl() {
		return xl;
	}

	public void setXl(String xl) {
		this.xl = xl;
	}

	public String getXlValue() {
		return xlValue;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getXydm() {
		return xydm;
	}

	public void setXydm(String xydm) {
		this.xydm = xydm;
	}

	public String getXymc() {
		return xymc;
	}

	public void setXymc(String xymc) {
		this.xymc = xymc;
	}

	public String getZydm() {
		return zydm;
	}

	public void setZydm(String zydm) {
		this.zydm = zydm;
	}

	public String getZymc() {
		return zymc;
	}

	public void setZymc(String zymc) {
		this.zymc = zymc;
	}
}

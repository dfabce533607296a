/*
 * Serializable record of one job posting published by a company, with every attribute held as a
 * plain string.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

import java.io.Serializable;

/**
 * 企业发布的招聘职位
 */
public class CompanyFbZpEntity implements Serializable {

	private String id;
	private String pid;
	private String gzdd; // 工作地点
	/**
	 * hylb and hymc, like sort and xl, can be set but have no getter in this class.
	 */
	private String hylb; // 行业类别
	private String hymc; // 行业名称
	/**
	 * mtime has a getter but no setter in this class.
	 */
	private String mtime; // 发布时间
	private String name; // 职位名称
	private String sort; // 用户类别
	private String xc; // 薪酬
	private String xl; // 学历
	private String zpfs; // 招聘方式
	/**
	 * The headcount is a string like every other field, so it is not checked to be numeric.
	 */
	private String zprs; // 招聘人数
	private String zptj; // 招聘条件
	private String zy; // 专业

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getGzdd() {
		return gzdd;
	}

	public void setGzdd(String gzdd) {
		this.gzdd = gzdd;
	}

	public void setHylb(String hylb) {
		this.hylb = hylb;
	}

	public void setHymc(String hymc) {
		this.hymc = hymc;
	}

	public String getMtime() {
		return mtime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getXc() {
		return xc;
	}

	public void setXc(String xc) {
		this.xc = xc;
	}

	public void setXl(String xl) {
		this.xl = xl;
	}

	public String getZpfs() {
		return zpfs;
	}

	public void setZpfs(String zpfs) {
		this.zpfs = zpfs;
	}

	public String getZprs() {
		return zprs;
	}

	public void setZprs(String zprs) {
		this.zprs = zprs;
	}

	public String getZptj() {
		return zptj;
	}

	public void setZptj(String zptj) {
		this.zptj = zptj;
	}

	public String getZy() {
		return zy;
	}

	public void setZy(String zy) {
		this.zy = zy;
	}
}

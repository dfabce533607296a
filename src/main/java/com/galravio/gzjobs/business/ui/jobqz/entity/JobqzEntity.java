/*
 * Serializable holder for one student resume, which lets it be put in an Intent or Bundle. Several
 * coded fields come in pairs with their display text: sex with sexValue, xl with xlValue, xydm
 * with xymc and zydm with zymc. Not every field has both accessors; some can only be written here,
 * and scstatus and xlValue can only be read.
 */
package com.galravio.gzjobs.business.ui.jobqz.entity;

import java.io.Serializable;

/**
 * 学生简历
 */
public class JobqzEntity implements Serializable {

	/**
	 * A primitive, so an unset id reads as 0, not null.
	 */
	private int id; // 简历id
	private String address;
	private String csrq; // 出生日期
	private String dgsj;
	private String edittime; // 更新时间
	private String email;
	private String ext1;
	private String ext2;
	private String ext3;
	private String gzdq;
	private String gztj;
	private String hylb;
	private String hymc;
	private String ipaddr;
	private String jyjl;
	private String lxdh; // 联系电话
	private String nl;
	private String photo; // 照片
	/**
	 * Boxed Boolean, so besides true and false it is null when never set.
	 */
	private Boolean publictel;
	private Boolean publishenabled;
	private String qq;
	private String remark;
	private String scstatus; // 当前公司是否已收藏 1/0
	private String sex; // 性别代码
	private String sexValue; // 性别
	private String title; // 简历名称
	private String username;
	private String xh;
	private String xl; // 学历代码
	private String xlValue; // 学历
	private String xm; // 姓名
	private String xydm; // 学院代码
	private String xymc; // 学院
	private String yqxc;
	private String zw1; // 求职意向1
	private String zw2; // 求职意向2
	private String zwjs; // 自我介绍
	private String zwpj;
	private String zxkc;
	private String zydm; // 专业代码
	private String zymc; // 专业

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCsrq() {
		return csrq;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	public String getDgsj() {
		return dgsj;
	}

	public void setDgsj(String dgsj) {
		this.dgsj = dgsj;
	}

	public String getEdittime() {
		return edittime;
	}

	public void setEdittime(String edittime) {
		this.edittime = edittime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * ext1, ext2 and ext3 have setters only; nothing in this class reads them back.
	 */
	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}

	public String getGzdq() {
		return gzdq;
	}

	public void setGzdq(String gzdq) {
		this.gzdq = gzdq;
	}

	public String getGztj() {
		return gztj;
	}

	public void setGztj(String gztj) {
		this.gztj = gztj;
	}

	public void setHylb(String hylb) {
		this.hylb = hylb;
	}

	public String getHymc() {
		return hymc;
	}

	public void setHymc(String hymc) {
		this.hymc = hymc;
	}

	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}

	public String getJyjl() {
		return jyjl;
	}

	public void setJyjl(String jyjl) {
		this.jyjl = jyjl;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getNl() {
		return nl;
	}

	public void setNl(String nl) {
		this.nl = nl;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * publictel and publishenabled can be set but not read back through this class.
	 */
	public void setPublictel(Boolean publictel) {
		this.publictel = publictel;
	}

	public void setPublishenabled(Boolean publishenabled) {
		this.publishenabled = publishenabled;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * scstatus has no setter and nothing in this class assigns it, so it stays null unless
	 * deserialization or reflection fills the field.
	 */
	public String getScstatus() {
		return scstatus;
	}

	/**
	 * sex and sexValue are set separately; changing one leaves the other as it was.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSexValue() {
		return sexValue;
	}

	public void setSexValue(String sexValue) {
		this.sexValue = sexValue;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getXl() {
		return xl;
	}

	public void setXl(String xl) {
		this.xl = xl;
	}

	/**
	 * xlValue has no setter; setXl changes only the code and leaves this text unchanged.
	 */
	public String getXlValue() {
		return xlValue;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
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

	public String getYqxc() {
		return yqxc;
	}

	public void setYqxc(String yqxc) {
		this.yqxc = yqxc;
	}

	public String getZw1() {
		return zw1;
	}

	public void setZw1(String zw1) {
		this.zw1 = zw1;
	}

	public String getZw2() {
		return zw2;
	}

	public void setZw2(String zw2) {
		this.zw2 = zw2;
	}

	public String getZwjs() {
		return zwjs;
	}

	public void setZwjs(String zwjs) {
		this.zwjs = zwjs;
	}

	public String getZwpj() {
		return zwpj;
	}

	public void setZwpj(String zwpj) {
		this.zwpj = zwpj;
	}

	public String getZxkc() {
		return zxkc;
	}

	public void setZxkc(String zxkc) {
		this.zxkc = zxkc;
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

/*
 * Holds three strings that can only be set all at once through its constructor, or later through
 * setters. Unlike most entities here, it does not implement Serializable.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

public class CompanyFbZpxzEntity {
	
	String dictCode;
	String type;
	String hylb;
	
	
	public String getDictCode() {
		return dictCode;
	}
	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}
	public String getHylb() {
		return hylb;
	}
	public void setHylb(String hylb) {
		this.hylb = hylb;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Takes its arguments as dictCode, type, hylb; passing two of them in the wrong order still
	 * compiles.
	 */
	public CompanyFbZpxzEntity(String dictCode, String type, String hylb) {
		super();
		this.dictCode = dictCode;
		this.type = type;
		this.hylb = hylb;
	}

}

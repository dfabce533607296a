/*
 * Dictionary entry holding a value, a remark and three extra fields.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

/**
 * 字典项（学历、薪资等）：代码、名称与扩展字段
 */
public class MineUserChosexllEntity {
	/**
	 * id and extend1 to extend3 can only be set here; only dictValue and valueRemark can be read
	 * back.
	 */
	private String id;
	private String dictValue;
	private String valueRemark;
	private String extend1;
	private String extend2;
	private String extend3;

	public void setId(String id) {
		this.id = id;
	}

	public String getDictValue() {
		return dictValue;
	}

	public void setDictValue(String dictValue) {
		this.dictValue = dictValue;
	}

	public String getValueRemark() {
		return valueRemark;
	}

	public void setValueRemark(String valueRemark) {
		this.valueRemark = valueRemark;
	}

	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}

	public void setExtend2(String extend2) {
		this.extend2 = extend2;
	}

	public void setExtend3(String extend3) {
		this.extend3 = extend3;
	}
}

/*
 * Serializable data holder for one consult category as read from the server, with plain getters
 * and setters and a toString that prints all five fields.
 */
package com.galravio.gzjobs.business.ui.consult.entity;

import java.io.Serializable;

public class ConsoultHomeEntity implements Serializable {

	private static final long serialVersionUID = -3078793058086127809L;

	private String dictValue;

	private String extend1;

	private String extend2;

	/**
	 * ConsoultHomeAdapter reads only file and valueRemark. It appends file to the image upload
	 * path and uses valueRemark as the row label.
	 */
	private String file;

	private String valueRemark;

	public String getDictValue() {
		return dictValue;
	}

	public void setDictValue(String dictValue) {
		this.dictValue = dictValue;
	}

	public String getExtend1() {
		return extend1;
	}

	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}

	public String getExtend2() {
		return extend2;
	}

	public void setExtend2(String extend2) {
		this.extend2 = extend2;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getValueRemark() {
		return valueRemark;
	}

	public void setValueRemark(String valueRemark) {
		this.valueRemark = valueRemark;
	}

	@Override
	public String toString() {
		return "ConsoultHomeEntity [dictValue=" + dictValue + ", extend1="
				+ extend1 + ", extend2=" + extend2 + ", file=" + file
				+ ", valueRemark=" + valueRemark + "]";
	}

}

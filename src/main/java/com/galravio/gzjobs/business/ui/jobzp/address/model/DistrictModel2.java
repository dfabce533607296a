package com.galravio.gzjobs.business.ui.jobzp.address.model;

/**
 * A district (区/县) of the getAllCitys reply.
 */
public class DistrictModel2 {

	private String name;
	private String code;

	public DistrictModel2(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}

package com.galravio.gzjobs.business.ui.jobzp.address.model;

import java.util.List;

/**
 * A province of the getAllCitys reply, with its cities under "sub".
 */
public class ProvinceModel2 {

	private String name;
	private String code;
	private List<CityModel2> sub;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public List<CityModel2> getSub() {
		return sub;
	}
}

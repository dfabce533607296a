package com.galravio.gzjobs.business.ui.jobzp.address.model;

import java.util.List;

/**
 * A city of the getAllCitys reply, with its districts under "sub".
 */
public class CityModel2 {

	private String name;
	private String code;
	private List<DistrictModel2> sub;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public List<DistrictModel2> getSub() {
		return sub;
	}
}

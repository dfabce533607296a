package com.galravio.gzjobs.business.ui.jobzp.address.model;

import java.util.List;

/**
 * Element 0 of the getAllCitys reply: the provinces under "data".
 */
public class AdressModel {

	private List<ProvinceModel2> data;

	public List<ProvinceModel2> getData() {
		return data;
	}
}

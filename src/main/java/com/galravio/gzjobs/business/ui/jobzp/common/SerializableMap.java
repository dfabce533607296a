package com.galravio.gzjobs.business.ui.jobzp.common;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a map in a Bundle or an Intent extra ("map"), as CompanyDetailActivity and CompanyFgt
 * read it.
 */
public class SerializableMap implements Serializable {

	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}

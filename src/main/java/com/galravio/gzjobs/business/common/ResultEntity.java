/*
 * A result code with a map of data; getData returns the map itself, or null when none was set.
 */
package com.galravio.gzjobs.business.common;

import java.io.Serializable;
import java.util.Map;

/**
 * 结果码与一组键值数据
 */
public class ResultEntity<K, V> implements Serializable {

	private int result;

	private Map<K, V> data;

	public int getResult() {
		return result;
	}

	public Map<K, V> getData() {
		return data;
	}
}

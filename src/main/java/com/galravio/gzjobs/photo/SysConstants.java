package com.galravio.gzjobs.photo;

/**
 * 选图常量
 */
public interface SysConstants {
	/** 一次最多选择的图片张数 */
	int NUM_MAX = 9;
}

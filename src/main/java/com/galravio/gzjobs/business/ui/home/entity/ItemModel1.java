package com.galravio.gzjobs.business.ui.home.entity;

/**
 * 首页item 网格布局数据
 */
public class ItemModel1 {
    // item图片
    public int icon;
    // item名称
    public String itemName;
}

package com.galravio.gzjobs.business.ui.home.entity;

/**
 * 首页item 标题布局数据
 */
public class ItemModel2 {
    // item图片
    public int icon;
    // item标题
    public String itemTitle;
    // item描述
    public String itemDesc;
}

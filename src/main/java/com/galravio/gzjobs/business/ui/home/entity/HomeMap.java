/*
 * Serializable holder for four lists of key-value maps used by the home page (carousel images, two
 * unlabeled lists and poems). Each field starts null and changes only through its setter. Each
 * getter returns the stored list object itself, so a caller that edits the returned list also
 * changes what this holder contains.
 */
package com.galravio.gzjobs.business.ui.home.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

//首页数据 HomeMap
public class HomeMap implements Serializable {
    //轮播图
    private List<Map<String, Object>> listLBTMap = null;
    /**
     * Like every list here, this stays null until its setter runs, so readers must check for null
     * before iterating.
     */
    private List<Map<String, Object>> listMap1 = null;
    private List<Map<String, Object>> listMap2 = null;
    //诗词
    private List<Map<String, Object>> poemMaplist = null;

    public List<Map<String, Object>> getListLBTMap() {
        return listLBTMap;
    }

    public void setListLBTMap(List<Map<String, Object>> listLBTMap) {
        this.listLBTMap = listLBTMap;
    }

    public List<Map<String, Object>> getListMap1() {
        return listMap1;
    }

    public void setListMap1(List<Map<String, Object>> listMap1) {
        this.listMap1 = listMap1;
    }

    public List<Map<String, Object>> getListMap2() {
        return listMap2;
    }

    public void setListMap2(List<Map<String, Object>> listMap2) {
        this.listMap2 = listMap2;
    }

    public List<Map<String, Object>> getPoemMaplist() {
        return poemMaplist;
    }

    public void setPoemMaplist(List<Map<String, Object>> poemMaplist) {
        this.poemMaplist = poemMaplist;
    }
}

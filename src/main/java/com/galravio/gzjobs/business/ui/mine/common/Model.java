/*
 * Plain pair of a code and its display name, with a getter and a setter for each.
 */
package com.galravio.gzjobs.business.ui.mine.common;

/**
 * 字典项：代码与名称
 */
public class Model {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

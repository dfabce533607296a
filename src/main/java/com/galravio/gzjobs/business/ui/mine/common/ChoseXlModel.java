/*
 * Pairs a string key with a MineUserChosexllEntity value. UserChooseSexAdapter reads only the
 * value's remark for display and never reads the key.
 */
package com.galravio.gzjobs.business.ui.mine.common;

import com.galravio.gzjobs.business.ui.mine.entity.MineUserChosexllEntity;

public class ChoseXlModel {
    private String key;
    private MineUserChosexllEntity value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public MineUserChosexllEntity getValue() {
        return value;
    }

    public void setValue(MineUserChosexllEntity value) {
        this.value = value;
    }
}

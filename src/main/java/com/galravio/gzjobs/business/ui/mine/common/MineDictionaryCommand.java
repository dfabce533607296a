/*
 * Holds the parameters for a dictionary query, built from either a code or a numeric type. Each
 * constructor sets only its own field, so the other stays null or 0 unless its setter is called.
 */
package com.galravio.gzjobs.business.ui.mine.common;

/**
 * 查询信息命令类
 */
public class MineDictionaryCommand {

    String dictCode;
    int type;

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MineDictionaryCommand(String dictCode) {
        this.dictCode = dictCode;
    }

    public MineDictionaryCommand(int type) {

        this.type = type;
    }
}

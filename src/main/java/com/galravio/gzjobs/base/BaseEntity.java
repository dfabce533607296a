/*
 * Result code and status of a response; both fields have getters only and default to 0.
 */
package com.galravio.gzjobs.base;

import java.io.Serializable;

/**
 * 通用结果：result 结果码，status 状态
 */
public class BaseEntity implements Serializable {

    private int result;

    private int status;

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }
}

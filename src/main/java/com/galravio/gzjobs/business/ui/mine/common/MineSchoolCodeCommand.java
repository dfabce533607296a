/*
 * Wraps a single departCode string as a command object; the constructor sets it and the setter can
 * replace it.
 */
package com.galravio.gzjobs.business.ui.mine.common;

public class MineSchoolCodeCommand {

    String departCode;

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public MineSchoolCodeCommand(String departCode) {
        this.departCode = departCode;
    }
}

/*
 * Wraps a single orgcode string, which the constructor sets and the setter can replace.
 */
package com.galravio.gzjobs.business.ui.mine.common;

public class MineQxgzqyCommand {

    String orgcode;

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public MineQxgzqyCommand(String orgcode) {
        this.orgcode = orgcode;
    }
}

/*
 * Holds the six filter values of a resume search. JobqzModel.getJobqzNewResumeSearchTask copies
 * them into a JobqzListCommand: five through its constructor and zydm through a setter. The class
 * implements Serializable with a fixed serialVersionUID, so serialized copies keep the same class
 * version while the fields stay as they are.
 */
package com.galravio.gzjobs.business.ui.jobqz.entity;

import java.io.Serializable;

public class JobqzSearchEntity implements Serializable  {

	/**
	 * Changing the field set without changing this number can make older serialized copies fail to
	 * load or load with wrong values.
	 */
	private static final long serialVersionUID = 4105851425765966637L;

	private String hylb;
	
	private String hymc;
	
	private String zydm;
	
	private String xl;
	
	private String yqxc;
	
	private String gzdq;

	public String getHylb() {
		return hylb;
	}

	public void setHylb(String hylb) {
		this.hylb = hylb;
	}

	public String getHymc() {
		return hymc;
	}

	public void setHymc(String hymc) {
		this.hymc = hymc;
	}

	public String getZydm() {
		return zydm;
	}

	public void setZydm(String zydm) {
		this.zydm = zydm;
	}

	public String getXl() {
		return xl;
	}

	public void setXl(String xl) {
		this.xl = xl;
	}

	public String getYqxc() {
		return yqxc;
	}

	public void setYqxc(String yqxc) {
		this.yqxc = yqxc;
	}

	public String getGzdq() {
		return gzdq;
	}

	public void setGzdq(String gzdq) {
		this.gzdq = gzdq;
	}

	@Override
	public String toString() {
		return "JobqzSearchEntity [hylb=" + hylb + ", hymc=" + hymc + ", zydm="
				+ zydm + ", xl=" + xl + ", yqxc=" + yqxc + ", gzdq=" + gzdq
				+ "]";
	}
	
	
	
	
}

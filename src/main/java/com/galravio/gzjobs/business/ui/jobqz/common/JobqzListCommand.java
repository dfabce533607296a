/*
 * Carries the paging, user and filter values of one list request. JobqzModel builds it through one
 * of the three constructors and hands it to buildJsonEntity as the POST body. Values that a
 * constructor does not take stay null until their setter is called.
 */
package com.galravio.gzjobs.business.ui.jobqz.common;

public class JobqzListCommand {

	int page;//页码
	
	/**
	 * JobqzModel always passes 30 here.
	 */
	int maxResult;//单页最大条数
	
	String username;//用户id
	
	/*以下长筛选信息*/
	private String hylb;
	private String hymc;
	private String xl;
	private String yqxc;
	private String gzdq;
	/**
	 * No constructor takes this value, so it can only be filled through setZydm after
	 * construction.
	 */
	private String zydm;
	
	
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getMaxResult() {
		return maxResult;
	}

	public void setMaxResult(int maxResult) {
		this.maxResult = maxResult;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Leaves username and all six filters null.
	 */
	public JobqzListCommand( int page,int maxResult ){
		this.page=page;
		this.maxResult=maxResult;
	}
	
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

	public JobqzListCommand( int page,int maxResult,String username ){
		this.page=page;
		this.maxResult=maxResult;
		this.username=username;
	}

	/**
	 * Takes every filter except zydm, so a full search still needs a setZydm call afterwards.
	 */
	public JobqzListCommand( int page,int maxResult,String  username,String hylb,String hymc,String xl,String yqxc,String gzdq ){
		this.page=page;
		this.maxResult=maxResult;
		this.username=username;
		this.hylb=hylb;
		this.hymc=hymc;
		this.xl=xl;
		this.yqxc=yqxc;
		this.gzdq=gzdq;
	}
	
}

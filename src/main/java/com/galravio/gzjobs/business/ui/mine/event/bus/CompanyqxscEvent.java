/*
 * Mutable holder of one int id, 0 until the setter runs, whose toString prints the current value
 * for debugging output.
 */
package com.galravio.gzjobs.business.ui.mine.event.bus;

public class CompanyqxscEvent {
	private int companyqxscEventId;

	public int getCompanyqxscEventId() {
		return companyqxscEventId;
	}

	public void setCompanyqxscEventId(int companyqxscEventId) {
		this.companyqxscEventId = companyqxscEventId;
	}

	@Override
	public String toString() {
		return "CompanyqxscEvent [companyqxscEventId=" + companyqxscEventId
				+ "]";
	}

}

/*
 * Mutable holder of one String id, null until set, with a toString that prints the current value,
 * null included.
 */
package com.galravio.gzjobs.business.ui.mine.event.bus;

public class QxgzCompanyEvent {

	private String qxgzcompanyEventId;

	public String getQxgzcompanyEventId() {
		return qxgzcompanyEventId;
	}

	public void setQxgzcompanyEventId(String qxgzcompanyEventId) {
		this.qxgzcompanyEventId = qxgzcompanyEventId;
	}

	@Override
	public String toString() {
		return "QxgzCompanyEvent [qxgzcompanyEventId=" + qxgzcompanyEventId
				+ "]";
	}

}

/*
 * Holds one String id, null until set, and renders its current value in toString for debugging
 * output.
 */
package com.galravio.gzjobs.business.ui.mine.event.bus;

public class ZpgwDelEvent {
	private String ZpgzDelEventId;

	public String getZpgzDelEventId() {
		return ZpgzDelEventId;
	}

	public void setZpgzDelEventId(String zpgzDelEventId) {
		ZpgzDelEventId = zpgzDelEventId;
	}

	@Override
	public String toString() {
		return "ZpgzDelEvent [ZpgzDelEventId=" + ZpgzDelEventId + "]";
	}

}

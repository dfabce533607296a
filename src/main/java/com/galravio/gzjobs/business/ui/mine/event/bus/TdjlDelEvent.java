/*
 * Holds one int id, 0 until the setter runs, and prints it through toString; it does nothing
 * beyond get and set.
 */
package com.galravio.gzjobs.business.ui.mine.event.bus;

public class TdjlDelEvent {
	private int TdjlDelEventId;

	public int getTdjlDelEventId() {
		return TdjlDelEventId;
	}

	public void setTdjlDelEventId(int tdjlDelEventId) {
		TdjlDelEventId = tdjlDelEventId;
	}

	@Override
	public String toString() {
		return "TdjlDelEvent [TdjlDelEventId=" + TdjlDelEventId + "]";
	}

}

package com.galravio.gzjobs.business.ui.jobzp.address.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() methods are called when wheel view is scrolled
 * <li> onScrollingStarted() - when Wheel view scrolling begins
 * <li> onScrollingFinished() - when Wheel view is completely stopped
 */
public interface OnWheelScrollListener {
	
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view 
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view 
	 */
	void onScrollingFinished(WheelView wheel);
	
}

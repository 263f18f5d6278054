package com.gallatro.player;

/**
 * Callback for reaching a given position of the video.
 */
public interface TimeEventListener {

	/**
	 * Indicates, that position has been received by event listener.
	 * 
	 * @param position position of the video in seconds
	 */
	public void onTimeEvent(int position);

}

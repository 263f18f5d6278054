package com.gallatro.player;

/**
 * Track to be sent: its URL, its time and a counter.
 * 
 */
public final class TrackEvent {
	public String url;
	public long time;
	/**
	 * The reporters here set only url and time; TrackDispatcher counts failed sends in count.
	 */
	public int count = 0;
}

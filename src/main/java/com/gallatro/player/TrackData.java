package com.gallatro.player;

import java.io.Serializable;
import java.util.Vector;

/**
 * The tracking URLs of an ad: each is requested with an HTTP GET when its event happens.
 */
public final class TrackData implements Serializable {
	public final Vector<String> impressionUrls = new Vector<String>();
	public final Vector<String> clickUrls = new Vector<String>();
	public final Vector<String> completionUrls = new Vector<String>();

	@Override
	public String toString() {
		return "TrackData [impressionUrls=" + impressionUrls + ", clickUrls=" + clickUrls + ", completionUrls=" + completionUrls + "]";
	}
}

package com.gallatro.player;

import java.io.Serializable;

/**
 * Serializable ad state made of a code, a label and a level.
 * 
 */
public final class AdState implements Serializable {

	String label;

	int code;

	int level;

	/**
	 * Restores the ad state to its initial empty value
	 */
	public void reset() {
		// code and level reset to -1, not their default of 0.
		this.label = null;
		this.code = -1;
		this.level = -1;
	}
}

/*
 * Posted by PositionPollTask to the player's handler to call one listener with the whole second
 * the video had reached.
 */
package com.gallatro.player;

final class TimeEventRunnable implements Runnable {
	final PositionPollTask positionPollTask;
	private final TimeEventListener listener;
	private final int position;

	TimeEventRunnable(PositionPollTask positionPollTask, TimeEventListener listener, int position) {
		this.positionPollTask = positionPollTask;
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void run() {
		listener.onTimeEvent(position);
	}
}

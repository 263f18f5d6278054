package com.gallatro.player;

import com.gallatro.Logger;

import java.util.Vector;

/**
 * Polls the position of the playing video once per second and fires the time events registered for that second.<br>
 * <br>
 * Polling stops when the stop condition of the player is opened.<br>
 *
 */
final class PositionPollTask implements Runnable {

	/**
	 * Custom media player that uses instance of listener to catch events from element.
	 */
	final VideoPlayerView player;

	/**
	 * Creates position poll task
	 * 
	 * @param player custom media player that is to be used in every callback
	 */
	PositionPollTask(VideoPlayerView player) {
		this.player = player;
	}

	/**
	 * Reads the current position and posts the listeners registered for it to the player's handler.<br>
	 * <br>
	 * Each listener fires only once.
	 */
	@Override
	public void run() {
		Logger.trace();

		while (true) {
			if (player.mediaPlayer != null) {
				if (player.currentState == 3) {
					try {
						// The position is in whole seconds, e.g. 2500 ms gives key 2.
						int position = player.mediaPlayer.getCurrentPosition() / 1000;
						Vector<TimeEventListener> listeners = player.timeEvents.get(position);
						if (listeners != null) {
							for (int i = 0; i < listeners.size(); i++) {
								TimeEventListener listener = listeners.elementAt(i);
								// Listeners are posted to the player's handler, so they run on its
								// thread, not on this polling thread.
								player.handler.post(new TimeEventRunnable(this, listener, position));
							}
							// Clearing after posting makes each listener fire only once, even
							// though the same second is polled again.
							listeners.clear();
						}
					} catch (Exception e) {
						// An exception is only logged, and polling continues.
						Logger.logError("Time Event Thread error" + e, e);
					}
				}
			}

			// This waits up to one second; it returns true only once the condition is opened,
			// which ends the loop.
			if (player.stopCondition.block(1000)) {
				break;
			}
		}
		Logger.debug();
	}
}

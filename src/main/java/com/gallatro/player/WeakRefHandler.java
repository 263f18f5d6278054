/*
 * Handler that forwards each message to the rich ad activity, holding it only weakly so the
 * activity can be collected.
 */
package com.gallatro.player;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakRefHandler extends Handler {
	WeakReference<RichAdActivity> activityRef;

	public WeakRefHandler(RichAdActivity activity) {
		activityRef = new WeakReference<RichAdActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		RichAdActivity activity = activityRef.get();
		// Once the activity has been collected, messages are dropped.
		if (activity != null) {
			activity.handleMessage(msg);
		}
	}
}

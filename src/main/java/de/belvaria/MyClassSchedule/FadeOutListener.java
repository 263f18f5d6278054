package de.belvaria.MyClassSchedule;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the colour indicator of a ColorPickerCompound once it has faded out.
 */
final class FadeOutListener implements Animation.AnimationListener {
	final View compound;

	FadeOutListener(View compound) {
		this.compound = compound;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		compound.findViewById(ViewIds.colorIndicator).setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}

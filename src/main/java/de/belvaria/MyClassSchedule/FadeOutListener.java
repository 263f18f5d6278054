package de.belvaria.MyClassSchedule;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the colour indicator once its fade-out has run; toggleIndicator shows it again.
 */
final class FadeOutListener implements Animation.AnimationListener {
	final ColorPickerCompound picker;

	FadeOutListener(ColorPickerCompound picker) {
		this.picker = picker;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		picker.findViewById(ViewIds.colorIndicator).setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}

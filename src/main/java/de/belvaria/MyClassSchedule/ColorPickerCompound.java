package de.belvaria.MyClassSchedule;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Displays a colorpicker both to pick a hue and to decrease or increase the saturation of
 * that color.
 */
public class ColorPickerCompound extends RelativeLayout {

	public ImageButton lightenButton, darkenButton;
	public ColorPicker colorPicker;

	/**
	 * Adds a title TextView on top of the seekbar
	 * and a button below to change the saturation.
	 */
	public ColorPickerCompound(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(LayoutIds.colorpicker_compound, this);

		// Index 0 of the CompoundComponent styleable holds the title text.
		TypedArray xAttrs = context.obtainStyledAttributes(attrs, R.styleable.CompoundComponent);
		((TextView) findViewById(ViewIds.titleTextView)).setText(xAttrs.getString(R.styleable.CompoundComponent_title));
		xAttrs.recycle();

		// Connect stuff
		colorPicker = (ColorPicker) findViewById(ViewIds.colorPicker);
		lightenButton = (ImageButton) findViewById(ViewIds.lightenButton);
		darkenButton = (ImageButton) findViewById(ViewIds.darkenButton);

		// Is dark theme enabled?
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			// The theme is stored as a string. A value of 1 selects the dark button images, and it
			// is only read on API 11 and up.
			int theme = Integer.valueOf(preferences.getString("themePreference", "0"));
			if(theme==1) {
				darkenButton.setImageResource(R.drawable.button_darken_dark);
				lightenButton.setImageResource(R.drawable.button_lighten_dark);
			}
		}
		
		// Assign listeners
		darkenButton.setOnClickListener(new ColorPickerDarkenListener(this));
		lightenButton.setOnClickListener(new ColorPickerLightenListener(this));
		colorPicker.saturationListener = new ColorPickerCompoundListener(this);
		colorPicker.setOnSeekBarChangeListener(new ColorPickerSeekBarListener(this));
	}

	/**
	 * Disables the darken button once the minimum saturation is reached.
	 */
	static void updateDarkenButton(ColorPickerCompound compound) {
		// 0.2 is the floor set by decreaseSaturation. Its clamp yields exactly 0.2f, so this test
		// holds despite float steps of 0.1.
		if(compound.colorPicker.getSaturation() <= 0.2f) {
			compound.darkenButton.setEnabled(false);
		} else {
			compound.darkenButton.setEnabled(true);
		}
	}

	/**
	 * Disables the lighten button once the maximum saturation is reached.
	 */
	static void updateLightenButton(ColorPickerCompound compound) {
		// increaseSaturation clamps to exactly 1.0f, so this test holds at the top.
		if(compound.colorPicker.getSaturation() >= 1.0f) {
			compound.lightenButton.setEnabled(false);
		} else {
			compound.lightenButton.setEnabled(true);
		}
	}

	/**
	 * Decrease color vibrancy.
	 * The minimum value is 0.2.
	 */
	public final void decreaseSaturation() {
		// Starting from 1.0, each call subtracts 0.1 until the clamp stops at 0.2.
		float saturation = Math.max(colorPicker.getSaturation()-0.1f, 0.2f);
		colorPicker.setSaturation(saturation);
		// The saturation is set first so the indicator shows the new dimmed color.
		updateIndicator(colorPicker.getProgress());
		toggleIndicator();
		this.fadeOutIndicator();
	}

	/**
	 * Increase the vibrancy until a value of 1.0
	 */
	public final void increaseSaturation() {
		float saturation = Math.min(colorPicker.getSaturation()+0.1f, 1.0f);
		colorPicker.setSaturation(saturation);
		updateIndicator(colorPicker.getProgress());
		toggleIndicator();
		this.fadeOutIndicator();
	}

	/**
	 * Fades out the moving color indicator.
	 */
	public final void fadeOutIndicator() {
		View colorIndicator = findViewById(ViewIds.colorIndicator);
		Animation colorIndicatorFadeOut = AnimationUtils.loadAnimation(getContext(), AnimationIds.colorindicator_fade_out);
	    colorIndicatorFadeOut.setAnimationListener(new FadeOutListener(this));
		colorIndicator.startAnimation(colorIndicatorFadeOut);
	}

	/**
	 * Shows the indicator above the seekbar that displays the current color.
	 * A running animation is cancelled, otherwise the indicator fades in.
	 */
	@TargetApi(android.os.Build.VERSION_CODES.FROYO)
	public final void toggleIndicator() {
		View colorIndicator = findViewById(ViewIds.colorIndicator);
		// Calling during a running fade cancels it and shows the indicator at once. Otherwise the
		// indicator fades in.
		if(colorIndicator.getAnimation() != null && !colorIndicator.getAnimation().hasEnded()) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
				// Available from Froyo and up
				colorIndicator.getAnimation().cancel();
			}
			colorIndicator.setAnimation(null);
		} else {
			// Show the color indication layer over the seekbar
			Animation fade = AnimationUtils.loadAnimation(getContext(), AnimationIds.colorindicator_fade_in);
			colorIndicator.startAnimation(fade);
		}
		colorIndicator.setVisibility(View.VISIBLE);
	}

	/**
	 * Layouts the color indicator just above the seekbar thumb.
	 * @param progress Seekbar progress has changed
	 */
	public final void updateIndicator(int progress) {
	    View colorIndicator = findViewById(ViewIds.colorIndicator);
		// The thumb position on the track, minus half the indicator width, centers it. For
		// example: left 10, indicator width 40, progress 50/100, width 300, padding 20+20 gives 10
		// - 20 + 0.5 * 260 = 120.
		int margin = (int) ((colorPicker.getLeft()-colorIndicator.getWidth()/2) + ((float) progress / colorPicker.getMax() * (colorPicker.getWidth()-colorPicker.getPaddingLeft()-colorPicker.getPaddingRight())));
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// Honeycomb and up
			margin += colorPicker.thumbWidth / 2;
		}
		RelativeLayout.LayoutParams colorIndicatorParams = (RelativeLayout.LayoutParams) colorIndicator.getLayoutParams();
		colorIndicatorParams.leftMargin = margin;
	    colorIndicator.setLayoutParams(colorIndicatorParams);
	    colorIndicator.findViewById(ViewIds.colorIndicatorBackground).setBackgroundColor(colorPicker.getColor());
	}
}

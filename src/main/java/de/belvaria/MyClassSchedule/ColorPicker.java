package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slim hue bar and a value slider allow you to select a color.
 */
public class ColorPicker extends SeekBar {
	
	/**
	 * The filter stays null until setSaturation is called. onSizeChanged applies it to each newly
	 * built drawable so the dimming survives a resize.
	 */
	private ColorFilter colorFilter;
	/** Factor that is applied to the selected color */
	private float saturation = 1.0f;
	/** Hue gradient colors, the first and last one are equal to close the cycle */
	public int[] gradientColors = {0xFF0000, 0xFF00FF, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFFFF00, 0xFF0000};
	public int thumbWidth;
	/** Notified whenever the saturation changes */
	public Refreshable saturationListener;

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		Drawable thumb = getResources().getDrawable(R.drawable.seekthumb);
		thumbWidth = thumb.getIntrinsicWidth();
		this.setThumb(thumb);
		// Progress runs 0..100 and starts in the middle of the hue bar.
		this.setMax(100);
		this.setProgress(50);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(w > 0 && h > 0) {
			// The gradient is a single pixel row of width w. The inner loop runs once, for j = 0.
			int[] hueBitmap = new int[w * 1];

			// Generate the gradient layout for this widget
			for (int i = 0; i < w; i++) {
				int c = interpolateColor(i, w);
				for (int j = 0; j <= 0; j++)
					hueBitmap[i + j * w] = c;
			}

			// Convert the color array to a bitmap and apply that as the background
			Bitmap bitmap = Bitmap.createBitmap(hueBitmap, w, 1, Bitmap.Config.RGB_565);
			BitmapDrawable gradientDrawable = new BitmapDrawable(bitmap);
			gradientDrawable.setColorFilter(colorFilter);
			this.setProgressDrawable(gradientDrawable);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Returns the currently selected base color on the hue bar with the attatched saturation
	 * @return int An RGB color code
	 */
	public int getColor() {
		return scaleColor(getBaseColor(), saturation);
	}

	/**
	 * Get a plain color from the selected position of the hue scale
	 * @return integer An RGB color code
	 */
	public int getBaseColor() {
		return interpolateColor(this.getProgress(), this.getMax());
	}

	/**
	 * Calculate a color from the gradientColors hue scale.
	 * @param pos Position on the scale
	 * @param length Length of the scale
	 * @return RGB color code of interpolated color
	 */
	private int interpolateColor(float pos, float length) {
		// The 7 colors form 6 segments. With pos 50 and length 100, step = 3.0, offset 3, mix 0,
		// giving 0x00FFFF. With pos equal to length, step = 6, offset is clamped to 5 and mix = 1,
		// giving the last color.
		float step = (gradientColors.length - 1) * pos / length;
		int offset = Math.min((int) step, gradientColors.length - 2);
		float mix = step - offset;

		int r0 = (gradientColors[offset] >> 16) & 0xFF;
		int r1 = (gradientColors[offset + 1] >> 16) & 0xFF;
		int g0 = (gradientColors[offset] >> 8) & 0xFF;
		int g1 = (gradientColors[offset + 1] >> 8) & 0xFF;
		int b0 = gradientColors[offset] & 0xFF;
		int b1 = gradientColors[offset + 1] & 0xFF;
		int r = (int) (r0 + (r1 - r0) * mix) << 16;
		int g = (int) (g0 + (g1 - g0) * mix) << 8;
		int b = (int) (b0 + (b1 - b0) * mix);
		int alpha = 0xFF000000;

		return alpha | r | g | b;
	}

	/**
	 * Multiply each channel of a color with a factor
	 * @param color The color to dim
	 * @param factor A factor below 1 will dim the color
	 * @return RGB integer with the new color
	 */
	public static int scaleColor(int color, float factor) {
		// With factor in 0..1 each channel stays within 0..255. Alpha is always forced opaque.
		int r = (int) (factor * ((color >> 16) & 0xFF)) << 16;
		int g = (int) (factor * ((color >> 8) & 0xFF)) << 8;
		int b = (int) (factor * (color & 0xFF));
		int a = 0xFF000000;
		return a | r | g | b;
	}

	/**
	 * Creates a colorfilter matrix that degrates or lightens every pixel on the seekbar
	 * @param f The factor this color should be multiplied with
	 */
	public void setSaturation(float f) {
		saturation = f;
		// The 4x5 matrix multiplies R, G and B by f, keeps alpha and adds no offset.
		float[] colorMatrix = {f, 0.0f, 0.0f, 0, 0, 0.0f, f, 0, 0, 0, 0, 0, f, 0, 0, 0, 0, 0, 1, 0};
		colorFilter = new ColorMatrixColorFilter(colorMatrix);
		if(this.getProgressDrawable() != null)
			getProgressDrawable().setColorFilter(colorFilter);
		if(saturationListener != null)
			saturationListener.execute();
	}

	public float getSaturation() {
		return saturation;
	}
}

/*
 * Configuration screen for an hour-list widget, with a live preview of one sample row showing a
 * time, a course name and a room. The constructor inflates the controls and a preview built from
 * the day widget layout, then seeds both color pickers. It draws the first preview and only then
 * attaches the listener classes, which call back into updatePreview or updateTextColors as
 * controls change. updatePreview renders the background at the preview size through the static
 * renderBackground, and save writes every control's value under keys suffixed with the widget id.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.belvaria.MyClassSchedule.ColorPicker;
import de.belvaria.MyClassSchedule.ColorPickerCompound;
import de.belvaria.MyClassSchedule.R;
import de.belvaria.MyClassSchedule.LayoutIds;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.TimeLabel;
import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.ViewIds;

@SuppressWarnings("deprecation")
public final class HourListConfigView extends WidgetPreview {
    
    /**
     * The sample row's text views; updateTextColors recolors these three.
     */
    final private TextView timeView;
    final private TextView courseNameView;
    final private TextView roomView;
    /**
     * Image view in the preview that receives the bitmap from renderBackground.
     */
    final private ImageView previewBackground;
    private int widgetId;
    
    /**
     * Preview size in pixels. Both the preview frame and the rendered bitmap use it, so the two
     * match.
     */
    private int previewWidth;
    private int previewHeight;
    
    public HourListConfigView(final Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this view as its parent and attached, so findViewById on this view finds
        // the controls.
        inflater.inflate(LayoutIds.appwidget_hourlist_configuration, this, true);

        final View backgroundLayout = findViewById(ViewIds.backgroundCustomization);
        ((CheckBox) findViewById(ViewIds.customizeBackgroundCheckbox)).setOnCheckedChangeListener(
                new BackgroundCheckListener(this, backgroundLayout));
        
        // set preview size
        previewWidth = 200;
        previewHeight = 150;
        
        // insert preview image and init temporary views
        LinearLayout preview = getPreviewArea();
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dayView = inflater.inflate(LayoutIds.dayview_appwidget, preview, true); 
        // Inflates one sample hour-list row into the day layout's linear layout, so the preview
        // shows a filled widget.
        inflater.inflate(LayoutIds.hour_list_item_widget,
                (LinearLayout) dayView.findViewById(ViewIds.appLinearLayout), true);
        
        View dayLayout = dayView.findViewById(ViewIds.widgetRoot);
        LayoutParams params = new LayoutParams(previewWidth, previewHeight);
        // LayoutParams resolves to LinearLayout.LayoutParams, inherited from the parent class. The
        // fixed-size frame is centered in the preview area.
        params.gravity = Gravity.CENTER;
        dayLayout.setLayoutParams(params);
        previewBackground = (ImageView) dayView.findViewById(ViewIds.widgetBackground);

        // init temporary textViews for preview
        timeView = (TextView) dayView.findViewById(ViewIds.timeTextView);
        courseNameView = (TextView) dayView.findViewById(ViewIds.courseNameTextView);
        roomView = (TextView) dayView.findViewById(ViewIds.roomTextView);
        
        // Two TimeLabel values form the sample start and end times on separate lines.
        timeView.setText(new TimeLabel(getContext(), 480L) + "\n" + new TimeLabel(getContext(), 540L));
        courseNameView.setText(StringResourceIds.course_name);
        roomView.setText(StringResourceIds.room);
        
        ColorPickerCompound baseColorPicker =
            (ColorPickerCompound) findViewById(ViewIds.colorPickerCompound);
        ColorPickerCompound borderColorPicker =
            (ColorPickerCompound) findViewById(ViewIds.borderColorPickerCompound);
        SeekBar transparency = (SeekBar) findViewById(ViewIds.transparency);
        SeekBar textTransparency = (SeekBar) findViewById(ViewIds.textTransparency);

        // color scale shared by both pickers
        int[] colorScale = new int[] {16777215, 0, 16711680, 16711935, 255, 65535, 65280, 16776960, 16711680};
        // The base picker starts at progress 11 and the border picker at 0. Both are set before
        // any listener is attached.
        baseColorPicker.colorPicker.gradientColors = colorScale;
        baseColorPicker.colorPicker.setProgress(11);
        borderColorPicker.colorPicker.gradientColors = colorScale;
        borderColorPicker.colorPicker.setProgress(0);
        
        // No listener exists yet to react to the progress values set above, so the first text
        // colors and preview are drawn here explicitly. previewBackground and the text views are
        // already assigned at this point.
        updateTextColors();
        updatePreview();

        SeekBar.OnSeekBarChangeListener backgroundColorSeekListener = new BackgroundColorSeekListener(this, baseColorPicker);
        SeekBar.OnSeekBarChangeListener backgroundAlphaSeekListener = new BackgroundAlphaSeekListener(this);
        SeekBar.OnSeekBarChangeListener textAlphaSeekListener = new TextAlphaSeekListener(this);
        OnClickListener baseColorDecreaseSaturation = new BaseColorDarkenListener(this, baseColorPicker);
        OnClickListener baseColorIncreaseSaturation = new BaseColorLightenListener(this, baseColorPicker);
        SeekBar.OnSeekBarChangeListener borderColorSeekListener = new BorderColorSeekListener(this, borderColorPicker);
        OnClickListener borderColorDecreaseSaturation = new BorderColorDarkenListener(this, borderColorPicker);
        OnClickListener borderColorIncreaseSaturation = new BorderColorLightenListener(this, borderColorPicker);

        baseColorPicker.colorPicker.setOnSeekBarChangeListener(backgroundColorSeekListener);
        baseColorPicker.darkenButton.setOnClickListener(baseColorDecreaseSaturation);
        baseColorPicker.lightenButton.setOnClickListener(baseColorIncreaseSaturation);

        borderColorPicker.colorPicker.setOnSeekBarChangeListener(borderColorSeekListener);
        borderColorPicker.darkenButton.setOnClickListener(borderColorDecreaseSaturation);
        borderColorPicker.lightenButton.setOnClickListener(borderColorIncreaseSaturation);
        
        transparency.setOnSeekBarChangeListener(backgroundAlphaSeekListener);
        textTransparency.setOnSeekBarChangeListener(textAlphaSeekListener);
    }
    
    final void updatePreview() {
        // Reads the current picker and transparency values on every call and renders a fresh
        // bitmap. Transparency progress is turned into alpha by inversion: progress 0 gives 255,
        // fully opaque, and progress 55 gives 200.
        ColorPicker backgroundColorPicker = ((ColorPickerCompound) findViewById(ViewIds.colorPickerCompound)).colorPicker;
        ColorPicker borderColorPicker = ((ColorPickerCompound) findViewById(ViewIds.borderColorPickerCompound)).colorPicker;
        SeekBar transparency = (SeekBar) findViewById(ViewIds.transparency);
        int baseColor = backgroundColorPicker.getBaseColor();
        float saturation = backgroundColorPicker.getSaturation();
        int borderColor = borderColorPicker.getColor();
        int alpha = 255 - transparency.getProgress();
        previewBackground.setImageBitmap(renderBackground(
                getContext(), previewWidth, previewHeight,
                baseColor, saturation, borderColor, alpha));
    }

    final void updateTextColors() {
        SeekBar transparency = (SeekBar) findViewById(ViewIds.textTransparency);
        // By operator precedence this is (255 - progress) << 24 | 0xffff, which puts the alpha in
        // the top byte and sets the low 16 bits. Example: progress 55 gives alpha 200, so the
        // value is 0xC800FFFF.
        int textColor = 255 - transparency.getProgress() << 24 | 0xffff;
        // On FROYO and later the value becomes the background color of the three views; on older
        // versions it becomes their text color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	        timeView.setBackgroundColor(textColor);
	        courseNameView.setBackgroundColor(textColor);
	        roomView.setBackgroundColor(textColor);
        }
        else {
            timeView.setTextColor(textColor);
            courseNameView.setTextColor(textColor);
            roomView.setTextColor(textColor);
        }
    }

    public static Bitmap renderBackground(Context c, int width, int height,
            int baseColor, float saturation, int borderColor, int alpha) {
        // render widget background
        LayerDrawable gradientBackground =
            (LayerDrawable) c.getResources().getDrawable(R.drawable.widget_background);
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {ColorPicker.scaleColor(baseColor, saturation),
                        ColorPicker.scaleColor(baseColor, saturation * 0.5f)});
        gradient.setCornerRadius(TimetableActivity.dpToPx(c, 6));
        gradient.setStroke(1, borderColor);
        // The inset leaves 2dp free on the right and bottom edges and nothing on the left and top.
        InsetDrawable inset =
            new InsetDrawable(gradient, 0, 0, TimetableActivity.dpToPx(c, 2), TimetableActivity.dpToPx(c, 2));
        gradientBackground.setDrawableByLayerId(ViewIds.backgroundLayer, inset);
        
        // draw background into a bitmap
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // The drawable covers the whole bitmap, and the alpha applies to the full layer stack. The
        // caller receives the finished bitmap.
        gradientBackground.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        gradientBackground.setAlpha(alpha);
        gradientBackground.draw(canvas);
        return bm;
    }
    
    @Override
    public final void save() {
        ColorPickerCompound baseColorPicker =
            (ColorPickerCompound) findViewById(ViewIds.colorPickerCompound);
        ColorPickerCompound borderColorPicker =
            (ColorPickerCompound) findViewById(ViewIds.borderColorPickerCompound);
        SeekBar transparency = (SeekBar) findViewById(ViewIds.transparency);
        SeekBar textTransparency = (SeekBar) findViewById(ViewIds.textTransparency);
        
        SharedPreferences.Editor editor =
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        // typeWidget is set to 0. All other values are stored whatever the checkbox state, so
        // unchecking it still keeps the last chosen colors.
        editor.putInt("typeWidget" + widgetId, 0);

        editor.putBoolean("backgroundCustomWidget" + widgetId,
                ((CheckBox) findViewById(ViewIds.customizeBackgroundCheckbox)).isChecked());
        editor.putInt("backgroundColorBaseWidget" + widgetId, baseColorPicker.colorPicker.getBaseColor());
        editor.putFloat("backgroundColorSaturationWidget" + widgetId, baseColorPicker.colorPicker.getSaturation());
        editor.putInt("borderColorWidget" + widgetId, borderColorPicker.colorPicker.getColor());
        // Both transparency bars are stored as alpha, using the same 255 - progress inversion as
        // the preview.
        editor.putInt("alphaWidget" + widgetId, 255 - transparency.getProgress());
        editor.putInt("alphaTextWidget" + widgetId, 255 - textTransparency.getProgress());
        // commit writes the values synchronously before returning.
        editor.commit();
    }

    @Override
    protected final LinearLayout getPreviewArea() {
        return (LinearLayout) findViewById(ViewIds.preview);
    }
}

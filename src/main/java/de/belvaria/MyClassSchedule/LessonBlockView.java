/*
 * Renders one lesson as a block in the week grid, using the constructor and view factories of
 * CellView. refreshContent sets a patch background and 4 dp padding, then adds the icon,
 * decoration and details as the settings flags allow. The label is left-aligned and wraps its
 * content, and the title is laid out below the child with id 3. Adding a task marker hides that
 * child first, and an important lesson shows a small important-task icon in place of the inherited
 * one.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LessonBlockView
  extends CellView
{
  public LessonBlockView(Context context, Lesson lesson, int dayTimestamp, TimetableStyle style)
  {
    super(context, lesson, dayTimestamp, style);
  }

  @Override
  protected final void refreshContent()
  {
    // The patch background goes on before the optional steps, so every refresh starts from it
    // whatever the settings are.
    applyDecoration(this.label, R.drawable.patch);
    // Converts 4 dp to pixels for the current screen density so the padding on all four sides
    // looks the same on every display.
    int padding = TimetableActivity.dpToPx(this.getContext(), 4);
    setPadding(padding, padding, padding, padding);
    if (this.settings.showIcon)
      applyIcon(this.label);
    if (this.settings.showDecoration)
      applyDecoration(this.label, this.dayTimestamp);
    if (this.settings.showDetails)
      applyDetails(this.label);
  }

  @Override
  protected final View createLabelView(Course course, Lesson lesson)
  {
    TextView view = (TextView)super.createLabelView(course, lesson);
    // A label without a room is hidden.
    view.setGravity(Gravity.LEFT);
    if ((lesson.room == null) || (lesson.room.length() <= 0))
      view.setVisibility(View.GONE);
    view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  protected final View createTitleView(Course course)
  {
    View view = super.createTitleView(course);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The title sits under the child with id 3.
    layoutParams.addRule(RelativeLayout.BELOW, 3);
    view.setLayoutParams(layoutParams);
    return view;
  }

  @Override
  protected final void applyIcon(TextView textView)
  {
    int icon = getIcon();
    // getIcon gives a drawable resource id. Zero or less means no icon, and the label is left
    // unchanged.
    if (icon > 0)
    {
      // mutate gives this drawable its own state, so setting its bounds here does not change other
      // drawables loaded from the same resource.
      Drawable drawable = this.getContext().getResources().getDrawable(icon).mutate();
      int size = TimetableActivity.dpToPx(this.getContext(), 15);
      // Compound drawables need explicit bounds. This places a 15 dp square to the left of the
      // text, with a 2 px gap.
      drawable.setBounds(0, 0, size, size);
      textView.setCompoundDrawables(drawable, null, null, null);
      textView.setCompoundDrawablePadding(2);
    }
  }

  @Override
  protected final int getIcon()
  {
    if (this.important)
      return R.drawable.shape_task_important_small;
    return super.getIcon();
  }

  @Override
  public final TextView addTaskMarker(Homework homework)
  {
    // The title is laid out below the child with id 3. Hiding that child with GONE keeps it from
    // taking space above the title once a marker is added.
    View view = this.findViewById(3);
    if (view != null)
      view.setVisibility(View.GONE);
    return super.addTaskMarker(homework);
  }
}

package de.belvaria.MyClassSchedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A lesson in the day and week views. Child ids: 1 = time (top right), 2 = course name, 3 = room,
 * 4 = tutor, 7 = the tasks and exams of the lesson.
 * Built off the UI thread, so it creates no handlers or animations.
 */
public class CellView extends RelativeLayout {

	/** What a week block shows beside its room label. */
	protected static final class Settings {
		boolean showIcon = true;
		boolean showDecoration;
		boolean showDetails;
	}

	protected Lesson lesson;
	protected Course course;
	protected TimetableStyle style;
	/** GMT midnight of the lesson's day, in seconds. */
	protected int dayTimestamp;
	protected boolean showAbbreviations;
	protected boolean important;
	protected TextView label;
	protected Settings settings = new Settings();

	public CellView(Context context, Lesson lesson, int dayTimestamp, TimetableStyle style) {
		super(context);
		this.lesson = lesson;
		this.dayTimestamp = dayTimestamp;
		this.style = style;
		this.course = TimetableActivity.getDatabase(context).getCourse(lesson.courseUuid);
		this.showAbbreviations = style.abbreviateCourseNames;
		label = (TextView) createLabelView(course, lesson);
		addView(label);
		addView(createTitleView(course));
		refreshContent();
		// A long press opens the activity's lesson menu (TimetableActivity.onCreateContextMenu).
		if (context instanceof Activity) ((Activity) context).registerForContextMenu(this);
	}

	private TextView createText(int id, String text, int appearance) {
		TextView view = new TextView(getContext());
		view.setId(id);
		view.setText(text);
		view.setTextAppearance(getContext(), appearance);
		view.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

	private static RelativeLayout.LayoutParams below(int id) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, id);
		return params;
	}

	/** The room label (id 3). */
	protected View createLabelView(Course course, Lesson lesson) {
		TextView view = createText(3, lesson.room != null ? lesson.room : "", style.labelStyle.hourViewFont);
		if (!style.showRooms) view.setVisibility(View.GONE);
		return view;
	}

	/** The course name (id 2), its first three letters when abbreviating. */
	protected View createTitleView(Course course) {
		String name = course.name != null ? course.name : "";
		TextView view = createText(2, showAbbreviations ? name.substring(0, Math.min(3, name.length())) : course.name,
				style.labelStyle.courseNameFont);
		if (!style.showCourseNames) view.setVisibility(View.GONE);
		return view;
	}

	/** The course name view, at the top. */
	protected View createCourseView(Course course) {
		return findViewById(2);
	}

	/** The room view, laid out below the course name. */
	protected View createRoomView(Course course, Lesson lesson) {
		label.setLayoutParams(below(2));
		return label;
	}

	/** The lesson's teacher (id 4). */
	protected View createTutorView(Course course, Lesson lesson) {
		Teacher teacher = lesson.teacherUuid != null && lesson.teacherUuid.length() > 0
				? TimetableActivity.getDatabase(getContext()).getTeacher(lesson.teacherUuid) : null;
		TextView view = createText(4, teacher != null ? teacher.name : "", style.labelStyle.hourViewFont);
		if (teacher == null) view.setVisibility(View.GONE);
		view.setLayoutParams(below(3));
		return view;
	}

	/** Further details; none by default. */
	protected View createExtraInfoView(Course course, Lesson lesson) {
		return null;
	}

	/** A line in the list of the lesson's tasks and exams (id 7). */
	protected TextView createCommentView(String comment) {
		LinearLayout comments = (LinearLayout) findViewById(7);
		if (comments == null) {
			comments = new LinearLayout(getContext());
			comments.setId(7);
			comments.setOrientation(LinearLayout.VERTICAL);
			addView(comments, below(2));
		}
		TextView view = createText(0, comment, style.labelStyle.openTasksFont);
		view.setSingleLine();
		comments.addView(view);
		return view;
	}

	public TextView createHomeworkView(Homework homework) {
		TextView view = createCommentView(homework.text);
		applyIcon(view);
		return view;
	}

	/** Marks a task due at the start of this lesson. */
	public TextView addTaskMarker(Homework homework) {
		return createHomeworkView(homework);
	}

	/** Marks an exam held in this lesson. */
	public TextView addExamEntry(Exam exam) {
		important = true;
		TextView view = createCommentView(exam.name);
		applyIcon(view);
		applyIcon(label);
		return view;
	}

	/** Lays out the day view's cell: time line, course, room, tutor. */
	protected void refreshContent() {
		setBackgroundColor((int) course.color);
		int padding = TimetableActivity.dpToPx(getContext(), 2);
		setPadding(padding, padding, padding, padding);
		TextView time = createText(1, String.format(Locale.getDefault(), "%d:%02d - %d:%02d",
				Lesson.minutesToHours(lesson.fromTime), Lesson.minuteOfHour(lesson.fromTime),
				Lesson.minutesToHours(lesson.toTime), Lesson.minuteOfHour(lesson.toTime)),
				style.labelStyle.hourViewFont);
		((RelativeLayout.LayoutParams) time.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(time);
		createCourseView(course);
		createRoomView(course, lesson);
		addView(createTutorView(course, lesson));
		View extra = createExtraInfoView(course, lesson);
		if (extra != null) {
			extra.setId(5);
			addView(extra);
		}
	}

	/**
	 * With a drawable id: that drawable, tinted in the course colour, as the background. With
	 * the day's timestamp: a lesson that is already over is dimmed.
	 */
	protected void applyDecoration(TextView view, int value) {
		if (value == dayTimestamp) {
			Calendar end = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			end.setTimeInMillis((dayTimestamp + lesson.toTime * 60) * 1000L);
			Calendar now = Calendar.getInstance();
			long localNow = now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET);
			if (end.getTimeInMillis() < localNow) view.setTextColor(style.lightColor);
		} else {
			setBackgroundResource(value);
			getBackground().mutate().setColorFilter((int) course.color | 0xff000000, PorterDuff.Mode.MULTIPLY);
		}
	}

	protected void applyIcon(TextView view) {
		if (getIcon() > 0) view.setCompoundDrawablesWithIntrinsicBounds(getIcon(), 0, 0, 0);
	}

	/** Adds the teacher's name to the label. */
	protected void applyDetails(TextView view) {
		TextView tutor = (TextView) createTutorView(course, lesson);
		if (tutor.getText().length() > 0) view.append(", " + tutor.getText());
	}

	/** The icon beside a marker; 0 for none. */
	protected int getIcon() {
		return important ? R.drawable.ic_stat_exam : 0;
	}
}

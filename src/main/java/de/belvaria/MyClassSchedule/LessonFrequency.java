package de.belvaria.MyClassSchedule;

import android.content.Context;

// Represents a lesson frequency option or a custom date
public final class LessonFrequency
{
	// Date shown when no frequency option is selected
	public int customValue;
	public int frequencyIndex;
	private Context context;

	public LessonFrequency(Context context, int frequencyIndex, int customValue)
	{
		this.context = context;
		this.frequencyIndex = frequencyIndex;
		this.customValue = customValue;
	}

	public LessonFrequency(Context context, int frequencyIndex)
	{
		this(context, frequencyIndex, 0);
	}

	// Return a string describing the lesson frequency option.
	@Override
	public final String toString()
	{
		// A positive index, or no custom date, selects the option text, so the index must be
		// within that array. Index 0 with a custom value shows that date instead.
		if (frequencyIndex > 0 || customValue == 0)
		{
			String[] formats = context.getResources().getStringArray(ArrayIds.lesson_frequency_options);
			return formats[frequencyIndex];
		} else {
			TimestampDisplay ts = new TimestampDisplay(context, customValue);
			return ts.toString();
		}
	}
}

/*
 * Checks that a lesson frequency shows the text of its entry in lesson_frequency_options, except
 * that index 0 given a custom timestamp shows that timestamp's TimestampDisplay text instead.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonFrequencyTest {
	@Test
	public void showsTheOptionTextOrTheCustomDate() {
		Context context = RuntimeEnvironment.getApplication();
		String[] options = context.getResources().getStringArray(ArrayIds.lesson_frequency_options);
		assertEquals(options[1], new LessonFrequency(context, 1).toString());
		assertEquals(options[0], new LessonFrequency(context, 0).toString());
		// index 0 with a custom date shows that date instead of the option text
		String custom = new LessonFrequency(context, 0, 1400000000).toString();
		assertNotEquals(options[0], custom);
		// The expected text is built by TimestampDisplay from the same value, so the check holds
		// under any locale's date format.
		assertEquals(new TimestampDisplay(context, 1400000000).toString(), custom);
	}
}

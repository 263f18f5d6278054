/*
 * Links each lesson to the nearest earlier lesson of the same sequence that ends after it starts,
 * then, for every lesson, raises its color and position by the length of its link chain and each
 * chained lesson's position by one.
 */
package de.belvaria.MyClassSchedule;

public abstract class OverlapLayout 
{
	// lessons should be sorted by sequence and fromTime
	public static void arrangeOverlaps(final Lesson[] overlaps)
	{
		// compute overlap counts for stacks control
		
		final int len = overlaps.length;
		
		for (int i = 0; i < len; i++)
		{
			final Lesson lesson = overlaps[i];
			
			for (int j = i - 1; j >= 0; j--)
			{
				final Lesson earlier = overlaps[j];
				if (lesson.sequence == earlier.sequence 
						&& lesson.fromTime < earlier.toTime
						&& lesson.linked == null)						
					lesson.linked = earlier;
				
				if ((lesson.sequence != earlier.sequence) || lesson.fromTime < earlier.fromTime)
					break;
			}
		}
			
		for (int i = len - 1; i >= 0; i--)
			for (Lesson link = overlaps[i].linked; link != null; link = link.linked)
			{
				overlaps[i].color++;
				overlaps[i].position++;
				link.position++;
			}
	}
}

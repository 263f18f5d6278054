/*
 * A list preference that stores a set of weekdays as one comma-separated string of calendar day
 * numbers. Entries come from Weekdays' names and entry values are computed as seven day numbers,
 * not read from XML. When the dialog opens, the boxes whose values appear in the stored string are
 * ticked, and WeekdayPreferenceChoiceListener receives the clicks. A positive close rebuilds the
 * string from the ticked flags, and splitValues with parseIntegers turns a stored string back into
 * numbers.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * Extended ListPreference to show multiple checkboxes choosable by user
 * 
 */
public class WeekdayCheckboxListPreference extends ListPreference {
	
	/**
	 * One tick flag per entry, with the same indices as getEntryValues; the dialog builder reads
	 * and writes this array.
	 */
	boolean[] mClickedDialogEntryIndices = new boolean[getEntries().length];

	public WeekdayCheckboxListPreference(Context context) {
        this(context, null);
    }

    public WeekdayCheckboxListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set default value to contain all weekdays
        CharSequence[] entries = getEntryValues();
        // The default joins every entry value with commas and no trailing comma, so a new
        // preference starts with all seven days selected.
        StringBuffer sv = new StringBuffer();
        sv.append(entries[0]);

        for (int i = 1; i < entries.length; i++) {
            sv.append(",").append(entries[i]);
        }

        setDefaultValue(sv.toString());
    }

    @Override
    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        // Resized with the new entries so flag indices keep matching entry indices.
        mClickedDialogEntryIndices = new boolean[entries.length];
    }

    /**
     * Fetch translated weekday names from {@link Weekdays}
     */
    @Override
	public CharSequence[] getEntries() {
    	return Weekdays.getWeekdayNames(getContext());
	}

    /**
     * Build array of calendar day constants
     */
    @Override
	public CharSequence[] getEntryValues() {
    	CharSequence[] entryValues = new CharSequence[7];

    	// Each index 0 to 6 is mapped to a calendar day constant by Weekdays and stored as text,
    	// the form that the saved value holds.
    	for(int day = 0; day < 7; day++)
    		entryValues[day] = Weekdays.toCalendarDay(day, getContext()) + "";

    	return entryValues;
	}

	@Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();

        if (entries == null || entryValues == null || entries.length != entryValues.length ) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array which are both the same length");
        }

        // Flags are rebuilt from the saved value first, so the boxes show the stored set and not
        // clicks from an earlier dialog that was cancelled.
        restoreCheckedEntries();
        builder.setMultiChoiceItems(entries, mClickedDialogEntryIndices, new WeekdayPreferenceChoiceListener(this));
    }

    public static String[] splitValues(CharSequence values) {
        // The argument is cast to String, so it must be a String; e.g. "2,4,6" gives three parts,
        // and an empty value gives one empty part that matches no entry.
        return ((String) values).split(",");
    }

    public static int[] parseIntegers(String[] strValues) {
    	
        int[] intValues = new int[strValues.length];
        
        // At the first part that is not a number, parsing stops and the array is returned with
        // that slot and every later one left at 0; e.g. "2","x","4" gives 2,0,0.
        try {
	        for (int i = 0; i < strValues.length; i++) {
	            intValues[i] = Integer.valueOf(strValues[i]);
	        }
        } catch (NumberFormatException e) {
        	return intValues;
        }
        
        return intValues;
    }

    /**
     * Clears all flags, then sets the flag for each stored value found among the entry values and
     * ignores values with no match.
     */
    private void restoreCheckedEntries() {
        CharSequence[] entryValues = getEntryValues();
        Arrays.fill(mClickedDialogEntryIndices, false);

        String[] vals = splitValues(getValue());

        for (int j = 0; j < vals.length; j++) {
            String val = vals[j];

            for (int i = 0; i < entryValues.length; i++) {
                CharSequence entry = entryValues[i];
                // Values are compared as text, so a stored part matches only an identical string;
                // unknown parts tick nothing.
                if (entry.equals(val)) {
                    mClickedDialogEntryIndices[i] = true;
                    break;
                }
            }
        }
    }

    /**
     * user clicked Ok - so update the value
     * 
     * @param positiveResult
     */
	@Override
    protected void onDialogClosed(boolean positiveResult) {
        CharSequence[] entryValues = getEntryValues();

        if (positiveResult && entryValues != null) {

            StringBuffer value = new StringBuffer();

            // Each ticked value is followed by a comma, e.g. ticking 2 and 4 builds "2,4,".
            for (int i = 0; i < entryValues.length; i++) {
                if (mClickedDialogEntryIndices[i]) {
                    value.append(entryValues[i]).append(",");
                }
            }

            // The change listener receives the buffer with its trailing comma still attached. Only
            // when the listener accepts is the trimmed string saved; with nothing ticked, that
            // string is empty.
            if (callChangeListener(value)) {
            	
            	String current = value.toString();
            	
            	if (current.length() > 0) {
            		// Remove dangling comma
            		current = current.substring(0, current.length()-1);
            	}
            	
                setValue(current);
            }
        }
    }
    
}

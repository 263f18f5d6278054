/*
 * Drives the Preferences screen and its notification sub-screen under Robolectric. It checks that
 * each entry leaves behind the stored values, broadcasts, started services and dialogs the rest of
 * the app reads. open builds the activity, click finds an entry's row by preference identity and
 * clicks it, ok presses a dialog's positive button, and sent scans the application's recorded
 * broadcasts by action. open, click and ok idle the main looper afterwards, so queued handlers run
 * before any assertion looks at their effects.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	/**
	 * The application whose default shared preferences, recorded broadcasts and started services
	 * the assertions read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private Preferences open() {
		Preferences screen = Robolectric.buildActivity(Preferences.class).setup().get();
		// Runs whatever setup posted to the main looper before a test inspects the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** A tap on the entry of the key in the screen's list. */
	static void click(PreferenceActivity screen, String key) {
		ListView list = screen.getListView();
		// Rows are matched by identity with the findPreference result, so a key that is not on the
		// screen clicks nothing.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == screen.findPreference(key))
				list.performItemClick(null, i, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void ok(AlertDialog dialog) {
		// Only the positive button commits the dialog's choices. Idling afterwards lets the
		// resulting handlers run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean sent(String action) {
		// Looks through every broadcast sent so far in the test, not only the latest, so other
		// broadcasts sent after it do not hide it.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (action.equals(i.getAction())) return true;
		return false;
	}

	@Test
	public void hidingSaturdayInTheScreenHidesItInTheTimetable() {
		Preferences screen = open();
		click(screen, "visibleDaysPreference");
		WeekdayCheckboxListPreference days = (WeekdayCheckboxListPreference) screen.findPreference("visibleDaysPreference");
		AlertDialog dialog = (AlertDialog) days.getDialog();
		// The row is looked up by entry value rather than by position, because the row order
		// depends on the first weekday setting. The value "7" is Calendar.SATURDAY.
		dialog.getListView().performItemClick(null, Arrays.asList(days.getEntryValues()).indexOf("7"), 0);
		ok(dialog);
		assertFalse(Weekdays.isDayVisible(Calendar.SATURDAY, app));
		assertTrue(Weekdays.isDayVisible(Calendar.MONDAY, app));
		assertTrue(sent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
	}

	@Test
	public void hiddenDaysStayHiddenAfterTheFirstWeekdayChanges() {
		// Sunday ("1") is the first weekday here, so the dialog's row order differs from the one
		// it has after the switch to Monday ("2") below.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("firstWeekDayPreference", "1").commit();
		Preferences screen = open();
		click(screen, "visibleDaysPreference");
		WeekdayCheckboxListPreference days = (WeekdayCheckboxListPreference) screen.findPreference("visibleDaysPreference");
		AlertDialog dialog = (AlertDialog) days.getDialog();
		// Unticks Saturday (7) and Sunday (1), each found by its value.
		for (String day : new String[] { "7", "1" })
			dialog.getListView().performItemClick(null, Arrays.asList(days.getEntryValues()).indexOf(day), 0);
		ok(dialog);
		// The first weekday changes after the save, and the dialog is then confirmed without
		// edits. Both days must stay hidden even though the rows have moved.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("firstWeekDayPreference", "2").commit();
		click(screen, "visibleDaysPreference");
		ok((AlertDialog) days.getDialog());
		assertFalse(Weekdays.isDayVisible(Calendar.SATURDAY, app));
		assertFalse(Weekdays.isDayVisible(Calendar.SUNDAY, app));
	}

	@Test
	public void theNotificationSettingsOpenFromTheSettingsAndRestartTheClassNotice() {
		Preferences screen = open();
		ListView list = screen.getListView();
		// Clicks each entry that carries an intent. getNextStartedActivity then returns the first
		// activity started, which is used as the notification screen's intent.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((Preference) list.getAdapter().getItem(i)).getIntent() != null)
				list.performItemClick(null, i, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The recorded intent is used to build PreferencesNotifications, since Robolectric only
		// records activity starts and does not perform them.
		PreferencesNotifications notifications = Robolectric.buildActivity(PreferencesNotifications.class, next).setup().get();
		click(notifications, "notifyHoursStartPreference");
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("notifyHoursStartPreference", false));
		// Turning on the start-of-hour notice stores true and starts CurrentHourService. The first
		// service recorded is the one checked.
		assertEquals(CurrentHourService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void thePurchaseIsRefusedByDefault() {
		Preferences screen = open();
		click(screen, "billingPreference");
		// By default the purchase click ends in the purchase_failed toast. The billing category
		// stays on the screen and no APP_UPGRADED broadcast goes out.
		assertEquals(app.getString(StringResourceIds.purchase_failed), ShadowToast.getTextOfLatestToast());
		assertNotNull(screen.findPreference("billingPreferenceCategory"));
		assertFalse(sent("de.belvaria.MyClassSchedule.APP_UPGRADED"));
		// the free build after its trial: no sync
		assertFalse(screen.findPreference("syncPreference").isEnabled());
	}

	@Test
	public void anUpgradedAppOffersNoPurchaseAndEnablesSync() {
		// The flag is stored before open, so the screen sees it while it builds its entries.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hasPurchasedUpgrade", true).commit();
		Preferences screen = open();
		assertNull(screen.findPreference("billingPreferenceCategory"));
		assertTrue(screen.findPreference("syncPreference").isEnabled());
	}

	@Test
	public void zoomAndWeekNumberDialogsStoreWhatTheTimetableReads() {
		Preferences screen = open();
		click(screen, "zoomPreference");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) dialog.findViewById(ViewIds.zoomSeekBar)).setProgress(175);
		ok(dialog);
		assertEquals(175, PreferenceManager.getDefaultSharedPreferences(app).getInt("zoomValue", 75));

		click(screen, "weekNumberPreference");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the custom option, which the assertion below expects to be stored as
		// weekNumberCustomized true.
		dialog.findViewById(ViewIds.optionCustom).performClick();
		((EditText) dialog.findViewById(ViewIds.currentWeekNumber)).setText("x");
		ok(dialog);
		// a number that can't be read is stored as 0
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("weekNumberCustomized", false));
		// The default -1 differs from 0, so this proves that 0 was actually written for the
		// unreadable "x".
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("weekNumber", -1));
		assertTrue(sent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
	}

	@Test
	public void muteToggleStartsTheServiceAndTheRingerSummaryFollowsTheStoredMode() {
		Preferences screen = open();
		click(screen, "mutePhonePreference");
		// The service started by the toggle carries the startup extra set to true.
		assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("de.belvaria.MyClassSchedule.startup", false));
		String[] options = app.getResources().getStringArray(ArrayIds.ringermode_preference_options);
		// With nothing stored, the summary ends with option 0. Once "0" is stored, it ends with
		// option 1 without the screen being reopened, so the summary follows the stored value as
		// it changes.
		assertTrue(screen.findPreference("muteRingerModePreference").getSummary().toString().endsWith(options[0]));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("muteRingerModePreference", "0").commit();
		assertTrue(screen.findPreference("muteRingerModePreference").getSummary().toString().endsWith(options[1]));
	}

	@Test
	public void themeAndLanguageChangesAskForARestart() {
		Preferences screen = open();
		// A 1x1 bitmap in the cache lets the test see that a theme change clears it.
		TimetableStyle.cachedBitmapMain = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
		Preference theme = screen.findPreference("themePreference");
		// The change listener is called directly rather than through the list dialog. It must
		// clear the cache and show the restart message.
		theme.getOnPreferenceChangeListener().onPreferenceChange(theme, "1");
		assertNull(TimetableStyle.cachedBitmapMain);
		assertEquals(app.getString(StringResourceIds.preference_change_restart),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Preference language = screen.findPreference("languagePreference");
		language.getOnPreferenceChangeListener().onPreferenceChange(language, "pt-BR");
		// The tag pt-BR ends up as the application's current locale, with language pt and country
		// BR.
		assertEquals(new java.util.Locale("pt", "BR"), ((TimetableApplication) app).currentLocale);
	}

	@Test
	public void changelogAndCreditsOpenTheirDialogs() {
		Preferences screen = open();
		click(screen, "changelogPreference");
		// Each dialog is recognised by the web view id it holds. The latest dialog is checked
		// right after each click.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(ViewIds.changelogWebView));
		click(screen, "creditsPreference");
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(ViewIds.creditsWebView));
	}

	/**
	 * With the Japanese qualifier, the translate entry appears. It opens a chooser that wraps a
	 * mail intent of type message/rfc822.
	 */
	@Test
	@Config(qualifiers = "ja")
	public void aMissingLanguageOffersTranslationByMail() {
		Preferences screen = open();
		click(screen, "translatePreference");
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
	}

	@Test
	public void englishDevicesGetNoTranslateEntry() {
		// Under the default qualifiers, the translate entry is not on the screen.
		assertNull(open().findPreference("translatePreference"));
	}
}

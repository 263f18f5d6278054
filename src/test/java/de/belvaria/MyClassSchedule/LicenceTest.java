/*
 * Checks how install age and the upgrade flag in the default shared preferences switch the feature
 * checks of TimetableActivity on and off. installedDaysAgo rewrites the first install time
 * recorded by the shadowed package manager, and checks joins seven boolean results into one
 * string. The test walks through three steps: trial, expired trial, then purchase. Each step sees
 * the state the step before left behind, so their order matters.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    static void installedDaysAgo(Application app, int days) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - days * 86400000L;
    }

    /** full, ready, widgets, sync, pro, ad-free, upgrade available */
    static String checks(Application app) {
        return "" + TimetableActivity.isFullVersion(app) + TimetableActivity.isReady(app)
                + TimetableActivity.isWidgetTypeAvailable(app) + TimetableActivity.isSyncAvailable(app)
                + " " + TimetableActivity.isProVersion(app) + TimetableActivity.isAdFree(app)
                + " " + TimetableActivity.isUpgradeAvailable(app);
    }

    @Test
    public void trialUnlocksTheFullFeaturesUntilItEndsAndAPurchaseForGood() {
        Application app = RuntimeEnvironment.getApplication();
        installedDaysAgo(app, 13);
        assertEquals("truetruetruetrue falsefalse true", checks(app));

        installedDaysAgo(app, 14);
        // Thirteen days in, every feature is on, and fourteen days in, every feature is off, so
        // the end of the trial lies between them. A purchase is still offered while the trial is
        // over.
        assertEquals("falsefalsefalsefalse falsefalse true", checks(app));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hasPurchasedUpgrade", true).commit();
        // The stored purchase turns the features back on whatever the install age is. It also
        // turns off the upgrade offer.
        assertEquals("truetruetruetrue truetrue false", checks(app));
    }
}

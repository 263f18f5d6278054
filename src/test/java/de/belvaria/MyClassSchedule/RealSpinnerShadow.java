package de.belvaria.MyClassSchedule;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Robolectric's own AbsSpinner shadow reports every setSelection to the listener at once, even
 * an unchanged one; the action bar's list navigation (NavigationListener selects row 0 again)
 * would then call itself without end. This shadow leaves the framework's own code in place,
 * which reports a selection only when it changes.
 */
@Implements(AbsSpinner.class)
public class RealSpinnerShadow extends ShadowAdapterView {
}

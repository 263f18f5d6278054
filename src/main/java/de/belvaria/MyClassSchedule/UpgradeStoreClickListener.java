/*
 * Opens the store page of the paid version when the upgrade button is clicked.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UpgradeStoreClickListener implements View.OnClickListener {
	
	final TimetableActivity activity;

	UpgradeStoreClickListener(TimetableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String baseUri = activity.getString(StringResourceIds.store_url_scheme);
		// The URL scheme resource is a format pattern whose placeholder is filled with the paid
		// version's name.
		String uri = String.format(baseUri,
				activity.getString(StringResourceIds.paid_version_name));
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        // NEW_TASK and CLEAR_TOP keep the store screen separate from this app's back stack, and
        // INCLUDE_STOPPED_PACKAGES lets the intent reach stopped apps.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        		Intent.FLAG_ACTIVITY_CLEAR_TOP |
        		Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.startActivity(intent);
	}

}

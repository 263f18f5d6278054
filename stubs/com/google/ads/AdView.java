// Stand-in for com.google.ads.AdView of the legacy Google AdMob Ads SDK (6.x): a banner view that
// takes the banner's place and height but loads nothing (there is no ad network here).
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        setMinimumHeight(Math.round(adSize.height * activity.getResources().getDisplayMetrics().density));
    }

    /** Would fetch an ad for the request; nothing is fetched. */
    public void loadAd(AdRequest request) {
    }
}

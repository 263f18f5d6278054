// Stand-in for com.google.ads.AdSize of the legacy Google AdMob Ads SDK (6.x): banner sizes.
package com.google.ads;

public class AdSize {
    /** Full screen width, height chosen by the SDK (50 dp on phones). */
    public static final AdSize SMART_BANNER = new AdSize(50);

    /** Height in dp. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}

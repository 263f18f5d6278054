// Stand-in for com.google.ads.AdRequest of the legacy Google AdMob Ads SDK (6.x).
package com.google.ads;

public class AdRequest {
    public static final String TEST_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    /** Would ask for test ads on that device; no ad is ever fetched here. */
    public void addTestDevice(String deviceId) {
    }
}

// Stand-in for com.google.ads.AdRequest of the legacy Google AdMob Ads SDK (6.x).
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public static final String TEST_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    final Set<String> testDevices = new HashSet<String>();

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}

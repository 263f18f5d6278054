// Stand-in for the obfuscated copy of Google's Play In-app Billing v3 helper: the store's billing
// service (IInAppBillingService) as the helper holds it in g.i. This stand-in refuses every
// purchase: getBuyIntent answers BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE (3).
package com.b.a.a;

import android.os.Bundle;
import android.os.RemoteException;

public class s {
    /** getBuyIntent(apiVersion, packageName, sku, type, developerPayload) */
    public Bundle a(int apiVersion, String packageName, String sku, String type, String payload)
            throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 3);
        return bundle;
    }
}

// Stand-in for the obfuscated copy of Google's Play In-app Billing v3 helper: g = IabHelper.
// There is no store here: set-up succeeds, nothing is owned and a purchase is refused (see s).
// Only a test's own call to recordPurchase makes an item owned.
package com.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class g {
    /** Items the store would report as owned; filled only by recordPurchase (tests). */
    static final Map<String, p> owned = new HashMap<String, p>();

    /** mSetupDone, mDisposed, mSubscriptionsSupported, mAsyncInProgress */
    public boolean c, d, e, f;
    /** mContext */
    public Context h;
    /** mService */
    public s i;
    /** mRequestCode */
    public int k;
    /** mPurchasingItemType */
    public String l;
    /** mPurchaseListener */
    public k n;

    public g(Context context) {
        h = context.getApplicationContext();
    }

    /** Test hook: the store now reports the item as owned. */
    public static void recordPurchase(String sku) {
        owned.put(sku, new p(sku));
    }

    /** checkNotDisposed */
    public void b() {
        if (d) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    /** checkSetupDone */
    public void a(String operation) {
        if (!c) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    /** flagStartAsync */
    public void b(String operation) {
        if (f) throw new IllegalStateException("Can't start async operation (" + operation
                + ") because another async operation is in progress.");
        f = true;
    }

    /** flagEndAsync */
    public void c() {
        f = false;
    }

    /** logDebug */
    public void d() {
    }

    /** logError */
    public void c(String message) {
        android.util.Log.e("IabHelper", "In-app billing error: " + message);
    }

    /** getResponseCodeFromBundle */
    public int a(Bundle bundle) {
        Object o = bundle.get("RESPONSE_CODE");
        if (o == null) return 0;
        return ((Number) o).intValue();
    }

    /** getResponseDesc */
    public static String a(int code) {
        return code + ":" + (code == 0 ? "OK" : code == 3 ? "Billing Unavailable" : "Error");
    }

    /** queryInventoryAsync(querySkuDetails = true, moreSkus, listener): answers on the UI thread. */
    public void a(final List<String> moreSkus, final m listener) {
        b();
        a("queryInventory");
        b("refresh inventory");
        final o inventory = new o();
        inventory.b.putAll(owned);
        if (moreSkus != null) {
            for (String sku : moreSkus) inventory.a.put(sku, new t("~1.99$"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                c();
                if (!d) listener.a(new n(0, "Inventory refresh successful."), inventory);
            }
        });
    }

}

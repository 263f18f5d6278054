// Stand-in for the obfuscated copy of Google's Play In-app Billing v3 helper (IabHelper util):
// k = OnIabPurchaseFinishedListener.
package com.b.a.a;

public interface k {
    void a(n result, p purchase);
}

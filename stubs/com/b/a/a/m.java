// Stand-in for the obfuscated copy of Google's Play In-app Billing v3 helper (IabHelper util):
// m = QueryInventoryFinishedListener.
package com.b.a.a;

public interface m {
    void a(n result, o inventory);
}

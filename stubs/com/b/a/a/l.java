// Stand-in for the obfuscated copy of Google's Play In-app Billing v3 helper (IabHelper util):
// l = OnIabSetupFinishedListener.
package com.b.a.a;

public interface l {
    void a(n result);
}

// Stand-in for the obfuscated copy of Google's Play In-app Billing v3 helper (IabHelper util):
// t = SkuDetails (d = price).
package com.b.a.a;

public class t {
    public final String d;

    public t(String price) {
        this.d = price;
    }
}

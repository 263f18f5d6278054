// Stand-in for the obfuscated copy of Google's Play In-app Billing v3 helper (IabHelper util):
// p = Purchase (d = sku).
package com.b.a.a;

public class p {
    public final String d;

    public p(String sku) {
        this.d = sku;
    }
}

// Stand-in for the obfuscated copy of Google's Play In-app Billing v3 helper (IabHelper util):
// o = Inventory (a = sku details by sku, b = purchases by sku).
package com.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class o {
    public final Map<String, t> a = new HashMap<String, t>();
    public final Map<String, p> b = new HashMap<String, p>();
}

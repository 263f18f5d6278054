// Stand-in for the in-app billing helper under its unobfuscated name (Google's IabHelper, whose
// obfuscated copy is com.b.a.a.g). Set-up succeeds, nothing is owned, a purchase is refused.
package com.billing.iab.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.b.a.a.g;
import com.b.a.a.l;
import com.b.a.a.n;
import com.b.a.a.s;

public class BillingHelper extends g {
    /** The public key would verify the store's signatures; nothing here is signed. */
    public BillingHelper(Context context, String base64PublicKey) {
        super(context);
    }

    /** Connects to the (refusing) store and answers the listener on the UI thread. */
    public void startSetup(final l listener) {
        b();
        i = new s();
        c = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(new n(0, "Setup successful."));
            }
        });
    }

    /** The refusing store never starts a purchase activity, so no result is ever ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        c = false;
        d = true;
        i = null;
        n = null;
    }
}

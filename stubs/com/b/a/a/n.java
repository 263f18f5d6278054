// Stand-in for the obfuscated copy of Google's Play In-app Billing v3 helper (IabHelper util):
// n = IabResult (response code and message).
package com.b.a.a;

public class n {
    final int response;
    final String message;

    public n(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** isSuccess */
    public boolean a() {
        return response == 0;
    }

    /** isFailure */
    public boolean b() {
        return !a();
    }
}

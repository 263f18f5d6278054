/*
 * Hosts the sync account authenticator as a bound service: onCreate builds one
 * SyncAccountAuthenticator, and each bind returns that authenticator's binder.
 */
package de.belvaria.MyClassSchedule.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {
 
    private SyncAccountAuthenticator accountAuthenticator;
 
 
    @Override
    public void onCreate() {
        accountAuthenticator = new SyncAccountAuthenticator(this);
    }
 
    @Override
    public IBinder onBind(Intent intent) {
        return accountAuthenticator.getIBinder();
    }

}

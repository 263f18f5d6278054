/*
 * Minimal authenticator for the local sync account type: addAccount and confirmCredentials return
 * null, and every other operation throws UnsupportedOperationException. The account itself is
 * created directly through AccountManager.addAccountExplicitly in RegisterActivity.getSyncAccount,
 * so no sign-in flow runs through this class.
 */
package de.belvaria.MyClassSchedule.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

public final class SyncAccountAuthenticator extends AbstractAccountAuthenticator {
	
	public SyncAccountAuthenticator(Context context) {
		super(context);
	}
 
	@Override
	public final Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
	        String authTokenType, String[] requiredFeatures, Bundle options) {
		// A null bundle gives the caller no intent to launch and no new account.
		return null;
	}
	    
	@Override
	public final Bundle confirmCredentials(AccountAuthenticatorResponse response,
	        Account account, Bundle options) {
		return null;
	}
	
	@Override
	public final Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
	        String authTokenType, Bundle options) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final String getAuthTokenLabel(String authTokenType) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
	        String authTokenType, Bundle options) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final Bundle hasFeatures(AccountAuthenticatorResponse response,
	        Account account, String[] features) {
		throw new UnsupportedOperationException();
	}

}

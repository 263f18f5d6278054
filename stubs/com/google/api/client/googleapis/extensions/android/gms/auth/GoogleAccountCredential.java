package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

/**
 * Stands for google-api-client-android's GoogleAccountCredential (not served; the real one gets a
 * Google ID token for the audience through Play services). This one signs each request with the
 * chosen Google account's name: "Authorization: Bearer &lt;account name&gt;".
 */
public class GoogleAccountCredential implements HttpRequestInitializer, HttpExecuteInterceptor {

	private final AccountManager accountManager;
	private Account selectedAccount;

	private GoogleAccountCredential(Context context) {
		this.accountManager = AccountManager.get(context);
	}

	public static GoogleAccountCredential usingAudience(Context context, String audience) {
		return new GoogleAccountCredential(context);
	}

	/** Selects the Google account of that name, or none if the device has no such account. */
	public final GoogleAccountCredential setSelectedAccountName(String accountName) {
		selectedAccount = null;
		for (Account account : accountManager.getAccountsByType("com.google")) {
			if (account.name.equals(accountName)) {
				selectedAccount = account;
			}
		}
		return this;
	}

	public final Account getSelectedAccount() {
		return selectedAccount;
	}

	@Override
	public void initialize(HttpRequest request) {
		request.setInterceptor(this);
	}

	@Override
	public void intercept(HttpRequest request) throws IOException {
		if (selectedAccount == null) {
			throw new GoogleAuthIOException("no Google account selected");
		}
		request.getHeaders().setAuthorization("Bearer " + selectedAccount.name);
	}
}

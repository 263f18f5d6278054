package com.google.api.client.googleapis.extensions.android.gms.auth;

import java.io.IOException;

/**
 * Stands for google-api-client-android's GoogleAuthIOException (not served): the credential could
 * not authenticate the request.
 */
public class GoogleAuthIOException extends IOException {

	public GoogleAuthIOException(String message) {
		super(message);
	}
}

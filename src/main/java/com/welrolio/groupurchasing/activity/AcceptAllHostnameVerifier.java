/*
 * Hostname verifier whose verdict comes entirely from the platform default verifier, looked up
 * again on every call, so a later change to that default applies here.
 */
package com.welrolio.groupurchasing.activity;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
	AcceptAllHostnameVerifier() {
	}

	@Override
	public final boolean verify(final String hostname, final SSLSession session) {
		// Checks the host name with the platform's default verifier
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}

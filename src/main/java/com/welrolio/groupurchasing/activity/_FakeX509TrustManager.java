/*
 * Installs process-wide HTTPS defaults for HttpsURLConnection. allowAllSSL wraps the current
 * default hostname verifier and builds a TLS context around one instance of this trust manager.
 * That trust manager checks server chains against the system default trust store.
 */
package com.welrolio.groupurchasing.activity;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https提交时,采用此种方式信任服务器证书
 * 
 */

public class _FakeX509TrustManager implements X509TrustManager {
	/**
	 * Created on the first allowAllSSL call and reused by later calls.
	 */
	private static TrustManager[] trustManagers;
	
	private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[] {};

	/**
	 * The body is empty, so client certificates are never checked and no exception is thrown.
	 */
	@Override
	public void checkClientTrusted(
			java.security.cert.X509Certificate[] arg0, String arg1)
			throws CertificateException {
	}

	@Override
	public void checkServerTrusted(
			java.security.cert.X509Certificate[] arg0, String arg1)
			throws CertificateException {
		// 使用系统默认的信任库校验服务器证书链
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trusted certificates.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					((X509TrustManager) manager).checkServerTrusted(arg0, arg1);
					// Only the first X509TrustManager is consulted; a chain it rejects throws out
					// of this method.
					return;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		// Reached only when the factory returns no X509TrustManager.
		throw new CertificateException("No default X509TrustManager");
	}

	@Override
	public java.security.cert.X509Certificate[] getAcceptedIssuers() {
		// An empty array, so no issuers are advertised to a peer that asks.
		return _AcceptedIssuers;
	}
	
	public static void allowAllSSL() {
		final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			
			@Override
			public boolean verify(String arg0, SSLSession arg1) {
				// Every hostname check is passed to the verifier that was the default when
				// allowAllSSL ran.
				return defaultVerifier.verify(arg0, arg1);
			}
		});

		SSLContext context = null;
		if (trustManagers == null) {
			trustManagers = new TrustManager[] { new _FakeX509TrustManager() };
		}

		try {
			context = SSLContext.getInstance("TLS");
			// A null KeyManager array means this context presents no client certificate.
			context.init(null, trustManagers, new SecureRandom());
		} catch (Exception e) {
		}

		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}
}

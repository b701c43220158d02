/*
 * Builds a TLS SSLSocketFactory whose trust manager accepts any client or server chain, and
 * supplies a host-name verifier that accepts any name. The HTTP client configured with them uses
 * the two together. Neither check looks at its arguments.
 */
package com.lorlara.library_base.utils;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Certificate handling for the development and test servers, whose certificates are self-signed:
 * every certificate and host name is accepted. Used only outside the official environment.
 */
public class SslUtils {

    public static SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. The custom trust manager
            // takes the place of the platform's chain checks.
            context.init(null, new TrustManager[]{new TrustManagerImpl()}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            // A failure to get or initialise the context becomes an unchecked exception, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static class TrustManagerImpl implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array, so no accepted issuers are advertised.
            return new X509Certificate[0];
        }
    }

    public static class HostnameVerifierImpl implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }
}

/*
 * X509 trust manager that forwards client and server certificate checks to the platform's default
 * X509 trust manager, which is looked up anew on each check. Any failure to build that default
 * manager surfaces as a CertificateException, so callers see it as a rejected chain.
 */
package ad.request;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {

    @Override
    public final void checkClientTrusted(X509Certificate[] cert, String authType)
            throws CertificateException {
        platformTrustManager().checkClientTrusted(cert, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] cert, String authType)
            throws CertificateException {
        platformTrustManager().checkServerTrusted(cert, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    // Certificates are checked against the platform's default trust store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The factory may return several managers; the first X509 one found is used.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapped because the check methods may only throw CertificateException.
            throw new CertificateException(e);
        }
        // Reached when the default factory offers no X509 trust manager.
        throw new CertificateException("No default X509TrustManager");
    }
}

/*
 * Probes whether a URL answers with a 2xx or 3xx status by sending a single GET request, returning
 * false when the device is offline or anything goes wrong. HTTPS connections get a TLS context
 * backed by SystemTrustManager and the SystemHostnameVerifier, both of which defer to the platform
 * defaults.
 */
package ad.request;

import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import ads.util.DeviceInfo;
import ads.util.VivoLog;
import ad.base.interstitial.AdReporter;

public final class UrlChecker extends Base {

    public static boolean isReachable(String url) {
        boolean result = false;
        // Offline devices return false without opening a connection.
        if (AdReporter.isOffline(AdReporter.getNetworkInfo()))
            return false;

        HttpURLConnection urlConnection = null;
        try {
            URL urlObj = new URL(url);
            HttpURLConnection openedConnection = (HttpURLConnection) urlObj.openConnection();
            if (openedConnection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) openedConnection;
                SSLContext sslContext = null;
                try {
                    // If no TLS provider exists, sslContext stays null and the connection keeps
                    // its default socket factory.
                    sslContext = SSLContext.getInstance("TLS");
                    if (sslContext != null)
                        sslContext.init(null,
                                new TrustManager[]{new SystemTrustManager()}, null);
                } catch (NoSuchAlgorithmException e1) {
                    e1.printStackTrace();
                } catch (KeyManagementException e2) {
                    e2.printStackTrace();
                }

                if (sslContext != null)
                    httpsConnection
                            .setSSLSocketFactory(sslContext.getSocketFactory());
                httpsConnection.setHostnameVerifier(new SystemHostnameVerifier());
            }
            urlConnection = openedConnection;
            // Both timeouts are 10,000 ms, so a stalled host makes the probe fail after about ten
            // seconds in either phase.
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-agent",
                    DeviceInfo.getUserAgent());
            // Reading the response code sends the request and waits for the status line.
            int rspCode = urlConnection.getResponseCode();
            VivoLog.logInfo("ReporterUrlConnection", "http resp code = "
                    + rspCode);
            // The range is inclusive: 200 or 302 count as reachable, while 404 or 500 do not.
            result = rspCode >= 200 && rspCode <= 399;
        } catch (EOFException e) {
            VivoLog.logDebugWithThrowable("ReporterUrlConnection",
                    "EOFException happens, ", e);
        } catch (IOException e) {
            VivoLog.logDebugWithThrowable("ReporterUrlConnection",
                    "IOException happens, ", e);
        } catch (Exception e) {
            VivoLog.logDebugWithThrowable("ReporterUrlConnection",
                    "Exception happens, ", e);
        } finally {
            // Disconnect runs on every path, including failures after the connection was opened.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }
}

package adx.sdk.offer.net;

import android.net.Uri;

import adx.sdk.common.net.LoadError;

import com.anythink.core.common.b.g;
import com.anythink.core.common.f$n;
import com.anythink.core.common.j$i;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The offer request to the ad server: asks for the offer of one placement off the main thread and
 * hands the answer to the listener on the main thread.
 */
public final class OfferRequest {

    /**
     * offer接口 (the host points it at its ad server)
     */
    public static String offerUrl = "http://127.0.0.1/offer";

    /** Runs the offer ads' network work. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final f$n request;

    public OfferRequest(f$n request) {
        this.request = request;
    }

    /**
     * 请求Offer
     * @param type 请求类型
     * @param listener 请求回调
     */
    public final void load(final int type, final j$i listener) {

        // offerUrl is read at call time, so a changed value applies to later loads; each value is
        // encoded.
        final String url = Uri.parse(offerUrl).buildUpon()
                .appendQueryParameter("placement", request.c)
                .appendQueryParameter("bid", request.a)
                .appendQueryParameter("request", request.b)
                .appendQueryParameter("format", String.valueOf(request.f))
                .appendQueryParameter("type", String.valueOf(type)).build().toString();
        // The network call runs off the calling thread, on the shared offer pool.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body is decoded as UTF-8 whatever charset the server declares.
                    final String body = new String(get(url), "UTF-8");
                    g.d().i(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(body);
                        }
                    });
                } catch (final IOException ex) {
                    // Only IOExceptions reach this branch: non-200 answers, timeouts and
                    // connection failures.
                    g.d().i(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(ex.getMessage(), new LoadError(ex.getMessage()));
                        }
                    });
                }
            }
        });
    }

    /** The body of a GET request; an answer other than 200 is an error. */
    public static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 10000 ms each for connecting and for each wait on data; a stalled server raises
            // SocketTimeoutException, an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any other status, 204 included, becomes an IOException naming the status and the
            // URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
    }
}

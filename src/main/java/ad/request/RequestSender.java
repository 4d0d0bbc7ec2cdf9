/*
 * Performs one blocking HTTP request for an ApiRequest. It opens a connection to the request's URL
 * and applies its headers, and accepts only status 200. It then reads the whole body into memory
 * and returns what the request's parse makes of it. Failures surface as AppException: a non-200
 * answer carries the status, and any I/O error carries -1.
 */
package ad.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends one ApiRequest (a GET of the URL it carries, with its headers) and hands a
 * 200 answer to its parse.
 */
public final class RequestSender {

    private ApiRequest<?> request;

    public RequestSender(ApiRequest<?> request) {
        this.request = request;
    }

    public Object fetch() throws AppException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Ten-second connect and read limits. A timeout is an IOException and becomes code -1.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            // Any status but 200 fails, including other 2xx codes such as 204.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new AppException(status, "http status " + status + " for " + request.getUrl());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
            }
            // An AppException from parse is not an IOException, so it passes through unchanged.
            return request.parse(new ResponseBody(body.toByteArray()));
        } catch (IOException e) {
            throw new AppException(-1, e.toString());
        } finally {
            // Runs on success and on every failure, releasing the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Sends the request and discards the parsed result.
     */
    public void run() throws AppException {
        fetch();
    }
}

/*
 * Fetches a URL with one GET using the caller's timeouts and gathers the answer as UTF-8 text;
 * failures are logged through Logger and returned as null instead of thrown.
 */
package cloud.torranor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A GET client: request gives the body of a 2xx answer, or null on any failure. */
public final class HttpClient {

    /**
     * Milliseconds, read at each request; 0, the value of an unset field, makes HttpURLConnection
     * wait without limit.
     */
    public int connectTimeout;
    public int readTimeout;

    public String request(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            int code = connection.getResponseCode();
            // A status such as 304 or 404 returns null without reading the body.
            if (code < 200 || code >= 300)
                return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.log("HttpClient request exception: " + e);
            return null;
        } finally {
            // Runs after every return once a connection was opened, the non-2xx return included.
            if (connection != null)
                connection.disconnect();
        }
    }
}

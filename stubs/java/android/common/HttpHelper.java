// Stand-in for the ad/update SDK's HTTP helper: a real HTTP GET whose body comes back as an
// httpcore entity (null on any failure or non-2xx answer).
package android.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public final class HttpHelper {

    private HttpHelper() {
    }

    public static HttpEntity get(Context context, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
            String contentType = connection.getContentType();
            if (contentType != null) {
                entity.setContentType(contentType);
            }
            return entity;
        } catch (Exception ex) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

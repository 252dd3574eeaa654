// Stand-in for Fast Android Networking (not served here): an HTTP GET run on its own thread, its
// body parsed as a JSONObject and the result handed to the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ANRequest {
    public final String url;
    public final Priority priority;

    public ANRequest(String url, Priority priority) {
        this.url = url;
        this.priority = priority;
    }

    /** Fetches the URL off the main thread; onResponse or onError then runs on the main thread. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // This starts a new thread per request and ignores priority, where the library uses its
        // prioritised executor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = new JSONObject(fetch());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the cause is kept here. The library's ANError also carries the
                            // HTTP status code and error body.
                            listener.onError(new ANError(e));
                        }
                    });
                }
            }
        }).start();
    }

    /** The response body as UTF-8 text; a non-2xx status is an IOException. */
    private String fetch() throws IOException {
        // openConnection() honours the JVM's http.proxyHost / http.proxyPort.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static class GetRequestBuilder {
        public final String url;
        public Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, priority);
        }
    }
}

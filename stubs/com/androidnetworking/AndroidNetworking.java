// Stand-in for Fast Android Networking's AndroidNetworking (not served by the registries here): a
// GET through HttpURLConnection on a background thread, answered on the main looper.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    public static final class GetRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();

        private GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * Unlike Fast Android Networking, which orders queued requests by this priority, this
         * builder ignores it.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public Request build() {
            return new Request(url, new LinkedHashMap<>(headers));
        }
    }

    public static final class Request {
        private final String url;
        private final Map<String, String> headers;

        private Request(String url, Map<String, String> headers) {
            this.url = url;
            this.headers = headers;
        }

        /** Fetches the body as UTF-8; a failure or a status outside 2xx reaches onError. */
        public void getAsString(StringRequestListener listener) {
            // Each request gets a new thread here, where the library runs requests on its own
            // executor.
            new Thread(() -> {
                String body = null;
                ANError error = null;
                try {
                    body = fetch();
                } catch (ANError e) {
                    error = e;
                } catch (Exception e) {
                    error = new ANError(String.valueOf(e), e);
                }
                String response = body;
                ANError failure = error;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (failure == null) {
                        listener.onResponse(response);
                    } else {
                        listener.onError(failure);
                    }
                });
            }, "AndroidNetworking").start();
        }

        private String fetch() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    throw new ANError("HTTP " + status + " for " + url, null);
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    return out.toString("UTF-8");
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}

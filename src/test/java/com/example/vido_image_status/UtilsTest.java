/*
 * Robolectric tests of the utility code: ApiCall, whose https request is answered by a local HTTP
 * server, and Constant's connection check under mobile and Wi-Fi states set through the shadow
 * ConnectivityManager. fetch waits on the main looper for ApiCall's answer.
 */
package com.example.vido_image_status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.vido_image_status.utils.ApiCall;
import com.example.vido_image_status.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UtilsTest extends AppTest {
    /** Where the app's https requests go in these tests: a server of the test's own on loopback. */
    private static int port;

    static {
        // Runs once when the class loads; the JVM accepts only one factory and throws an Error on
        // a second call. For https it opens plain http to loopback at the current port, keeping
        // the path and query from getFile; any other protocol gets null and so its default
        // handler.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                // port is read as each connection opens, so assigning it in a test after the
                // server starts takes effect.
                return new URL("http://127.0.0.1:" + port + url.getFile()).openConnection();
            }
        });
    }

    /**
     * Starts ApiCall with an empty JSON body and a listener that stores the answer, then runs the
     * main looper until one arrives; the array cell exists because the lambda cannot assign a
     * local.
     */
    private String fetch(Dashboard dashboard) throws Exception {
        String[] answer = new String[1];
        new ApiCall(dashboard, response -> answer[0] = response, new JSONObject());
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void apiCallHandsTheBodyOnAndEmptyOnError() throws Exception {
        Dashboard dashboard = startApp();
        // Port 0 lets the system choose a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/appData.json", exchange -> {
            byte[] body = "{\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        port = server.getAddress().getPort();
        try {
            assertEquals("{\"data\":[]}", fetch(dashboard));
        } finally {
            server.stop(0);
        }
        // With the server gone the connection to the old port fails, and ApiCall hands on an empty
        // string instead of a body.
        assertEquals("", fetch(dashboard));
    }

    @Test
    public void connectionCheckIsTrueOnlyWithMobileOrWifiConnected() {
        Dashboard dashboard = startApp();
        ConnectivityManager manager = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Constant.getInstance().checkInternectConnection(dashboard));
        // A missing mobile entry is tolerated; the connected Wi-Fi alone still gives true.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertTrue(Constant.getInstance().checkInternectConnection(dashboard));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Constant.getInstance().checkInternectConnection(dashboard));
    }
}

package com.quavivo.app;

import static com.quavivo.app.Screens.open;
import static com.quavivo.app.Screens.toastTexts;
import static com.quavivo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.os.Looper;

import com.quavivo.app.model.transmitModel.DeviceBean;
import com.quavivo.app.ui.activity.transmit.TransmitActivity;
import com.quavivo.app.ui.widget.RippleView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The LAN and web transfer jobs. The phone's Wi-Fi address is 127.0.0.1; the test plays the other
 * phone at 127.0.0.2 on port 8888 (a proxy carries the app's requests for it to {@link Peer}, since
 * the app's own server holds port 8888 on every loopback address) and calls the app's server from
 * that address.
 */
@RunWith(RobolectricTestRunner.class)
public class TransmitJobTest {
    static final String PEER_IP = "127.0.0.2";

    /**
     * The phone's Wi-Fi address, which the JVM host has no interface for: set by a test, else the
     * host's own. Named in robolectric.properties, so that every test class shares one sandbox.
     */
    @Implements(className = "unnamed.IpUtils")
    public static class WifiAddress {
        static String address;
        @RealObject
        Object real;

        @Implementation
        protected String getLocalIpAddress() {
            return address != null ? address : reflector(Real.class, real).getLocalIpAddress();
        }

        @ForType(className = "unnamed.IpUtils")
        interface Real {
            @Direct
            String getLocalIpAddress();
        }
    }

    private Peer peer;
    private ProxySelector proxies;
    private ActivityController<TransmitActivity> screen;

    @Before
    public void startPeer() throws IOException {
        StandIn.server();
        WifiAddress.address = "127.0.0.1";
        peer = new Peer();
        proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(peer.lan());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                unnamed.PermissionHelper.transmitPermissions().toArray(new String[0]));
    }

    @After
    public void stop() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        ProxySelector.setDefault(proxies);
        peer.stop();
        WifiAddress.address = null;
    }

    private TransmitActivity openTransmit(boolean web) {
        screen = Robolectric.buildActivity(TransmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransmitActivity.class).putExtra("isWebTransmit", web));
        screen.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    @Test
    public void theScanPutsAPeerOnTheRadar() throws InterruptedException {
        TransmitActivity activity = openTransmit(false);
        RippleView radar = activity.findViewById(R.id.rpv_devices);
        waitFor(() -> !radar.list.isEmpty());
        assertEquals(1, radar.list.size());
        assertEquals(new DeviceBean("PeerPhone", PEER_IP), radar.list.get(0).device);
    }

    /** The other phone: the transfer server of HttpServerV1 as the app calls it. */
    static final class Peer {
        final HttpServer http;
        final Map<String, String> joins = new ConcurrentHashMap<>();

        Peer() throws IOException {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", this::serve);
            http.start();
        }

        /** Requests for other phones of the LAN go to this peer, which only answers as PEER_IP. */
        ProxySelector lan() {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, http.getAddress());
            return new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    boolean lan = uri.getPort() == 8888 && uri.getHost().startsWith("127.0.0.") && !uri.getHost().equals("127.0.0.1");
                    return List.of(lan ? proxy : Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            };
        }

        private void serve(HttpExchange exchange) throws IOException {
            if (!PEER_IP.equals(exchange.getRequestURI().getHost())) {
                reply(exchange, 502, "no such phone");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/getServerName")) {
                reply(exchange, 200, "{\"code\":200,\"data\":{\"deviceName\":\"PeerPhone\",\"url\":\"" + PEER_IP + "\"}}");
            } else {
                reply(exchange, 404, "{\"code\":404,\"data\":{\"msg\":\"Request not support!\"}}");
            }
        }

        void stop() {
            http.stop(0);
        }

        static void reply(HttpExchange exchange, int status, String body) throws IOException {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}

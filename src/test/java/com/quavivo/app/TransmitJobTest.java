/*
 * Drives LAN and browser transfers against the app's own HTTP server under Robolectric, with the
 * test itself acting as the other phone. Peer is an in-JVM HTTP server reached through a default
 * ProxySelector that sends it only port-8888 loopback requests for phones other than this one; it
 * records the joins and uploads the app sends. fromPeer and bytesFromPeer go straight to the app's
 * server at PHONE_IP. WifiAddress makes the app see PHONE_IP as its own address, and Contacts
 * serves one contact and one calendar event while recording inserts. startPeer runs before any
 * screen opens, and stop undoes its global changes and stops the server of the screen a test
 * opened.
 */
package com.quavivo.app;

import static com.quavivo.app.Screens.toastTexts;
import static com.quavivo.app.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.model.transmitModel.DeviceBean;
import com.quavivo.app.ui.activity.main.MainHomeActivity;
import com.quavivo.app.ui.activity.receive.ReceiveActivity;
import com.quavivo.app.ui.activity.transmit.TransmitActivity;
import com.quavivo.app.ui.activity.transmit.TransmitViewModel;
import com.quavivo.app.ui.fragment.transmit.ConnectFragment;
import com.quavivo.app.ui.fragment.transmit.ConnectWebFragment;
import com.quavivo.app.ui.widget.RippleView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.google.android.material.tabs.TabLayout;
import com.quavivo.app.oss.TrailTimesAdUtils;
import com.ralbenex.accountservices.ui.mem.MemActivity;
import unnamed.AppConstants;
import unnamed.CalendarHelper;
import unnamed.FileUtils;
import server.AppConfigApi;
import server.WebTransferApi;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The LAN and web transfer jobs. The phone's Wi-Fi address is 127.0.0.5; the test plays the other
 * phone at 127.0.0.1 on port 8888, where the app's server sees loopback callers come from (a proxy
 * carries the app's requests for the LAN to {@link Peer}, since the app's own server holds port 8888
 * on every loopback address).
 */
@RunWith(RobolectricTestRunner.class)
public class TransmitJobTest {
    /**
     * The phone's address as the app sees it through WifiAddress; requests to it reach the app's
     * server directly, never through Peer.
     */
    static final String PHONE_IP = "127.0.0.5";
    /** Where the app's server sees every loopback caller come from. */
    static final String PEER_IP = "127.0.0.1";

    /**
     * The phone's Wi-Fi address, which the JVM host has no interface for: set by a test, else the
     * host's own. Named in robolectric.properties, so that every test class shares one sandbox.
     */
    @Implements(className = "unnamed.IpUtils")
    public static class WifiAddress {
        /**
         * Null means the host's real address; startPeer sets it and stop clears it, since the
         * field is static across tests.
         */
        static String address;
        /**
         * The shadowed IpUtils instance, needed to call its real method.
         */
        @RealObject
        Object real;

        @Implementation
        protected String getLocalIpAddress() {
            // reflector with @Direct calls IpUtils's own getLocalIpAddress and bypasses this
            // shadow, so the fallback does not call back into itself.
            return address != null ? address : reflector(Real.class, real).getLocalIpAddress();
        }

        @ForType(className = "unnamed.IpUtils")
        interface Real {
            @Direct
            String getLocalIpAddress();
        }
    }

    /**
     * New for each test, so its joins and uploads start empty.
     */
    private Peer peer;
    /**
     * The JVM-wide default selector from before the test, restored in stop.
     */
    private ProxySelector proxies;
    /**
     * Set only by openTransmit; it stays null when a test never opens the transfer screen, and
     * stop then skips the screen's teardown.
     */
    private ActivityController<TransmitActivity> screen;

    @Before
    public void startPeer() throws IOException {
        StandIn.server();
        WifiAddress.address = PHONE_IP;
        // The app's item cache and the static insert list are cleared, so one test's photos or
        // inserts do not show up in the next.
        App.getItemsByType().clear();
        Contacts.inserted.clear();
        // One provider class serves both authorities; its query tells them apart by the URI's
        // authority.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Contacts.class, CalendarContract.AUTHORITY);
        peer = new Peer();
        // The old default is saved before it is replaced, so stop can restore it.
        proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(peer.lan());
        // Every transfer permission is granted up front; a test that needs one missing denies it
        // afterwards, as the picture test does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                unnamed.PermissionHelper.transmitPermissions().toArray(new String[0]));
    }

    @After
    public void stop() {
        if (screen != null) {
            // The server is stopped through the activity's ViewModel while the activity still
            // exists, before it is destroyed.
            new ViewModelProvider(screen.get()).get(TransmitViewModel.class).stopServer();
            screen.pause().stop().destroy();
        }
        // Global state is restored in the reverse order of setup: the proxy selector, then the
        // peer's server, then the address override.
        ProxySelector.setDefault(proxies);
        peer.stop();
        WifiAddress.address = null;
    }

    private TransmitActivity openTransmit(boolean web) {
        // The isWebTransmit extra picks browser mode when true and LAN mode when false.
        return openTransmit(new Intent(RuntimeEnvironment.getApplication(), TransmitActivity.class).putExtra("isWebTransmit", web));
    }

    private TransmitActivity openTransmit(Intent intent) {
        screen = Robolectric.buildActivity(TransmitActivity.class, intent);
        // setup runs create through resume; the looper is then run so that posted work has
        // finished before the test reads views.
        screen.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    @Test
    public void theHomeRowOpensTheLanModeWhoseScanPutsAPeerOnTheRadar() throws InterruptedException {
        Intent lan = homeRowOnWifi(0);
        // Reading the extra with a default of true proves it is present and false for the LAN row.
        assertFalse(lan.getBooleanExtra("isWebTransmit", true));
        TransmitActivity activity = openTransmit(lan);
        RippleView radar = activity.findViewById(R.id.rpv_devices);
        // The scan finds just one device: Peer answers /getServerName only as PEER_IP and gives
        // 502 to every other proxied address.
        waitFor(() -> !radar.list.isEmpty());
        assertEquals(1, radar.list.size());
        assertEquals(new DeviceBean("PeerPhone", PEER_IP), radar.list.get(0).device);
    }

    @Test
    public void joiningAPeerLeadsToTheTransferScreenAndSendsPhotosAContactAndAnEvent() throws Exception {
        photos("a.jpg", "b.jpg");
        TransmitActivity activity = openTransmit(false);
        askToJoin(activity);
        waitFor(() -> !peer.joins.isEmpty());
        // The join carries this phone's Build.MODEL as its device name.
        assertEquals(List.of("/joinServer?deviceName=" + Build.MODEL), peer.joins);
        // The peer's acceptance, sent to the app's server, must get code 200 and carries the token
        // T0KEN, which every upload must then send.
        assertTrue(fromPeer("receiveJoin?deviceName=PeerPhone&status=1&authorizationToken=T0KEN", null).startsWith("{\"code\":200"));
        waitFor(() -> activity.findViewById(R.id.rv_select_file) != null);

        RecyclerView grid = activity.findViewById(R.id.rv_select_file);
        // Two photos of type 2 and one contact of type 1 must be loaded before the rows' boxes are
        // ticked.
        waitFor(() -> App.getItemsOfType(2).size() == 2 && App.getItemsOfType(1).size() == 1);
        ((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_select)).setChecked(true);
        ((CheckBox) grid.getChildAt(2).findViewById(R.id.cb_select)).setChecked(true);
        ((CheckBox) row(grid, 4).findViewById(R.id.cb_select)).setChecked(true);
        // Rows 0, 2 and 4 are ticked, row 4 through row(), which scrolls it into view first; the
        // send yields four uploads: both photos, the contacts file and the calendar file.
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> peer.uploads.size() == 4);
        Map<String, String> types = new HashMap<>();
        for (String upload : peer.uploads) {
            assertTrue(upload, upload.contains("authorizationtoken=T0KEN"));
            // Takes the text between filename=" and the next quote, 10 being the length of
            // filename="; the type is the single character after filetype=, 9 characters, so a
            // two-digit type would be cut to its first digit. A photo's filetype=2 gives "2".
            types.put(upload.substring(upload.indexOf("filename=\"") + 10, upload.indexOf("\"", upload.indexOf("filename=\"") + 10)),
                    upload.substring(upload.indexOf("filetype=") + 9, upload.indexOf("filetype=") + 10));
        }
        assertEquals(Map.of("a.jpg", "2", "b.jpg", "2", "myContacts.json", "1", "myCalendarEvent.json", "5"), types);
        RecyclerView sent = activity.findViewById(R.id.rv_send_file_list);
        // Waits until all four sent rows exist and the last shows tv_complete, then checks every
        // row.
        waitFor(() -> sent.getAdapter().getItemCount() == 4 && row(sent, 3).findViewById(R.id.tv_complete).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, row(sent, i).findViewById(R.id.tv_complete).getVisibility());
        }
        assertTrue(String.join("", peer.uploads).contains("[{\"ContactName\":\"Ann Lee\",\"ContactPhotoNumberArray\":[\"555 0101\"]}]"));
        // The event's dates come from CalendarHelper formatting the provider's DENTIST start and
        // its one-hour end, and its description check-up comes from Contacts' event row.
        assertTrue(String.join("", peer.uploads).contains("[{\"endDate\":\"" + CalendarHelper.formatMillis(Contacts.DENTIST + 3_600_000L)
                + "\",\"startDate\":\"" + CalendarHelper.formatMillis(Contacts.DENTIST) + "\",\"description\":\"check-up\""));
    }

    @Test
    public void offGoogleASendSpendsATrialAndWithNoneLeftOpensTheMembershipPage() throws Exception {
        // The published trial count is 1 only for the home launch below; finally puts it back to 3
        // whatever happens.
        AppConfigApi.publishTrials("YOUR_OSS_APP_ID", 1);
        try {
            Screens.home(Screens.channel("huawei")); // a store build's first launch takes the published free send
            // Waits until that launch has taken its trial.
            waitFor(TrailTimesAdUtils.Companion::getHaveTry);
        } finally {
            AppConfigApi.publishTrials("YOUR_OSS_APP_ID", 3); // as published-apps.json
        }
        photos("a.jpg");
        TransmitActivity activity = joinedByPeer();
        waitFor(() -> App.getItemsOfType(2).size() == 1);
        RecyclerView grid = activity.findViewById(R.id.rv_select_file);
        ((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_select)).setChecked(true);
        TrailTimesAdUtils.Companion trials = TrailTimesAdUtils.Companion;
        // One trial is left before sending; the first send spends it, leaving 0, and the second,
        // with none left, opens MemActivity instead of uploading, so uploads stays at 1.
        assertEquals(1, trials.getFunctionTrailTimes(trials.getSAVECOUNT()));

        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> peer.uploads.size() == 1);
        assertEquals(1, peer.uploads.size());
        assertEquals(0, trials.getFunctionTrailTimes(trials.getSAVECOUNT()));
        activity.findViewById(R.id.btn_send).performClick();
        Screens.next(activity, MemActivity.class);
        assertEquals(1, peer.uploads.size());
    }

    @Test
    public void withoutThePicturePermissionACheckedCategoryTurnsBackOff() throws Exception {
        // Image permissions are denied after startPeer granted every transfer permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                unnamed.PermissionHelper.imagePermissions().toArray(new String[0]));
        TransmitActivity activity = joinedByPeer();
        CheckBox pictures = row(activity.findViewById(R.id.rv_select_file), 0).findViewById(R.id.cb_select);
        // Ticking the pictures row without the permission must leave both the box and the
        // ViewModel's first selector unchecked.
        pictures.setChecked(true);
        assertFalse(pictures.isChecked());
        assertFalse(new ViewModelProvider(activity).get(TransmitViewModel.class).getFileSelectors().get(0).isCheck());
    }

    @Test
    public void thePickerSendsTheItemsChosenInIt() throws Exception {
        photos("a.jpg", "b.jpg");
        TransmitActivity activity = joinedByPeer();
        waitFor(() -> App.getItemsOfType(2).size() == 2);
        ((RecyclerView) activity.findViewById(R.id.rv_select_file)).getChildAt(0).findViewById(R.id.iv_icon).performClick();
        // Tapping row 0's icon opens the picker; running the looper lets it show before
        // tv_all_check selects every photo in it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_all_check).performClick();
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> peer.uploads.size() == 2);
        assertEquals(2, peer.uploads.size());
        for (String upload : peer.uploads) {
            // Each recorded upload begins with the token and type 2, in the order Peer writes the
            // headers.
            assertTrue(upload, upload.startsWith("authorizationtoken=T0KEN\nfiletype=2\n"));
        }
    }

    /** The row of a list at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // The scroll only takes effect once the looper runs a layout; without it,
        // findViewHolderForAdapterPosition may return null for a row off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The phone's pictures, in its camera folder. */
    private static void photos(String... names) throws IOException {
        onPhone("DCIM/Camera", names);
    }

    /** Files on the phone's shared storage, in a folder; each holds its name. */
    private static void onPhone(String folder, String... names) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        for (String name : names) {
            // Each file's bytes are its own name, so no two files are alike and none is empty;
            // a.jpg holds the 5 bytes of "a.jpg".
            Files.write(new File(dir, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Taps the phone the radar found and agrees to ask it to join. */
    static void askToJoin(TransmitActivity activity) throws InterruptedException {
        RippleView radar = activity.findViewById(R.id.rpv_devices);
        waitFor(() -> !radar.list.isEmpty());
        RippleView.DeviceItem found = radar.list.get(0);
        // The touch lands one pixel inside the found device's top-left corner, which the radar
        // takes as a tap on it; the dialog that follows is confirmed.
        radar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, found.left + 1, found.top + 1, 0));
        positiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAnswerToAJoinThisPhoneNeverAskedIsRefused() throws Exception {
        TransmitActivity activity = openTransmit(false);
        // With no join asked for, the app's server refuses the answer: no code 200, no transfer
        // screen, and getLastCode stays empty.
        assertFalse(fromPeer("receiveJoin?deviceName=PeerPhone&status=1&authorizationToken=T0KEN", null).startsWith("{\"code\":200"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.findViewById(R.id.rv_select_file));
        assertEquals("", App.getInstance().getViewModel().getLastCode());
    }

    /** The transfer screen after the other phone has answered this phone's join with the code T0KEN. */
    private TransmitActivity joinedByPeer() throws Exception {
        TransmitActivity activity = openTransmit(false);
        askToJoin(activity);
        // The acceptance comes only after askToJoin, since an answer nobody asked for is refused,
        // as the test above shows.
        assertTrue(fromPeer("receiveJoin?deviceName=PeerPhone&status=1&authorizationToken=T0KEN", null).startsWith("{\"code\":200"));
        waitFor(() -> activity.findViewById(R.id.rv_select_file) != null);
        return activity;
    }

    @Test
    public void aTypedAddressIsCheckedBeforeItIsAskedToJoin() throws InterruptedException {
        TransmitActivity activity = openTransmit(false);
        ((TabLayout) activity.findViewById(R.id.tab_connectMode)).getTabAt(1).select();
        EditText address = activity.findViewById(R.id.et_ipAddress);
        // An address with a path is rejected with a toast; only the bare scheme, host and port
        // goes on to the join.
        address.setText("http://" + PEER_IP + ":8888/join");
        activity.findViewById(R.id.bt_request).performClick();
        assertTrue(toastTexts().contains(activity.getString(R.string.PleaseInputValidIpAddress)));

        address.setText("http://" + PEER_IP + ":8888");
        activity.findViewById(R.id.bt_request).performClick();
        waitFor(() -> !peer.joins.isEmpty());
        assertEquals(List.of("/joinServer?deviceName=" + Build.MODEL), peer.joins);
    }

    @Test
    public void theQrTabShowsThisPhonesCodeAndJoinsTheOneItScans() throws InterruptedException {
        TransmitActivity activity = openTransmit(false);
        ((TabLayout) activity.findViewById(R.id.tab_connectMode)).getTabAt(2).select();
        // Tab 2 is the QR mode; tv_myQRCode reveals this phone's code as a bitmap.
        activity.findViewById(R.id.tv_myQRCode).performClick();
        ImageView code = activity.findViewById(R.id.iv_QR);
        assertEquals(View.VISIBLE, code.getVisibility());
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        TextView tip = activity.findViewById(R.id.tv_downloadTip);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        // The tip's clickable span opens a dialog holding its own QR bitmap.
        assertTrue(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_QR)).getDrawable() instanceof BitmapDrawable);

        ((ConnectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container))
                .barcodeResult(new BarcodeResult(new Result("http://" + PEER_IP + ":8888", null, null, BarcodeFormat.QR_CODE), null));
        // The scan result is handed straight to the fragment, as if the camera had read the peer's
        // address, and its confirm dialog is accepted.
        positiveButton().performClick();
        waitFor(() -> !peer.joins.isEmpty());
        assertEquals(List.of("/joinServer?deviceName=" + Build.MODEL), peer.joins);
    }

    @Test
    public void aPeerThatAsksIsAcceptedAndWhatItUploadsIsStoredAndListed() throws Exception {
        TransmitActivity activity = openTransmit(false);
        // acceptPeer returns the token the app sent in its answer; uploads must carry it.
        String token = acceptPeer();
        waitFor(() -> activity.findViewById(R.id.rv_receive_file_list) != null);
        String contact = "[{\"ContactName\":\"Bo Chen\",\"ContactPhotoNumberArray\":[\"555 0199\"]}]";
        // A wrong token gets code 400 and the right one 200; only the second file is listed below.
        assertTrue(uploadContacts("wrong", contact).startsWith("{\"code\":400"));
        assertTrue(uploadContacts(token, contact).startsWith("{\"code\":200"));

        RecyclerView received = activity.findViewById(R.id.rv_receive_file_list);
        waitFor(() -> received.getChildCount() > 0);
        assertEquals(1, received.getChildCount());
        assertEquals("myContacts.json", ((TextView) received.getChildAt(0).findViewById(R.id.tv_fileName)).getText().toString());
        assertEquals(contact, new String(Files.readAllBytes(new File(AppConstants.contactsDir(), "myContacts.json").toPath()),
                StandardCharsets.UTF_8));
        // The contact's name and number each reach the provider as a DATA1 insert, in that order.
        assertEquals(List.of("Bo Chen", "555 0199"), Contacts.inserted);
    }

    @Test
    public void theReceiveScreenAcceptsAJoinAndListsWhatArrives() throws Exception {
        // The receive screen has its own controller, built here and torn down in finally; the
        // screen field stays null, so stop skips its teardown.
        ActivityController<ReceiveActivity> receive = Robolectric.buildActivity(ReceiveActivity.class).setup();
        try {
            TextView files = receive.get().findViewById(R.id.tv_files);
            String token = acceptPeer();
            assertTrue(uploadContacts(token, "[]").startsWith("{\"code\":200"));
            waitFor(() -> files.getText().toString().endsWith("myContacts.json"));
            // The files text is the receiveList heading, a newline, then each arrived file name.
            assertEquals(receive.get().getString(R.string.receiveList) + "\nmyContacts.json", files.getText().toString());
        } finally {
            receive.pause().stop().destroy();
        }
    }

    @Test
    public void theWebModeInstallsAndServesThePageThatJoinsUploadsAndListsThePhonesFiles() throws Exception {
        photos("a.jpg", "b.jpg");
        onPhone("Music", "s.mp3");
        onPhone("Movies", "v.mp4");
        TransmitActivity activity = openTransmit(homeRowOnWifi(1));
        assertTrue(activity.getIntent().getBooleanExtra("isWebTransmit", false));
        String page = "http://www.linkpage.example/connections/k1";
        ((ConnectWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container))
                .barcodeResult(new BarcodeResult(new Result(page, null, null, BarcodeFormat.QR_CODE), null));
        positiveButton().performClick();
        waitFor(() -> activity.findViewById(R.id.rv_receive_file_list) != null);

        // The server serves the installed page at its root and static/myIP.json with this phone's
        // address.
        assertTrue(fromPeer("", null).contains("<script src=\"static/js/app.js\"></script>"));
        assertEquals("{\"ip\":\"" + PHONE_IP + "\",\"deviceName\":\"Android\"}", fromPeer("static/myIP.json", null));
        JSONObject joined = new JSONObject(StandIn.get(StandIn.server().baseUrl() + "/connections/k1")).getJSONObject("data");
        assertEquals(PHONE_IP, joined.getString("host"));
        RequestBody photo = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "p.jpg", RequestBody.create(new byte[] {9, 8, 7}, MediaType.get("image/jpeg"))).build();
        assertTrue(fromPeer("upload", photo, "authorizationtoken", joined.getString("token"), "filetype", "2", "devicename", "Browser")
                .startsWith("{\"code\":200"));
        RecyclerView received = activity.findViewById(R.id.rv_receive_file_list);
        waitFor(() -> received.getChildCount() > 0);
        assertEquals("p.jpg", ((TextView) received.getChildAt(0).findViewById(R.id.tv_fileName)).getText().toString());
        // The stored file lands in DCIM under the app's name and holds the posted bytes 9, 8, 7.
        File stored = new File(new ViewModelProvider(activity).get(TransmitViewModel.class).getReceivedFiles().get(0).getFilePath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/" + App.appName), stored.getParentFile());
        assertArrayEquals(new byte[] {9, 8, 7}, Files.readAllBytes(stored.toPath()));

        String js = fromPeer("static/js/app.js", null);
        // The page's script must name each list address the server answers below.
        for (String address : List.of("'/albums'", "'/photos'", "'?page='", "'/musics'", "'/videos'", "'/documents'")) {
            assertTrue(address, js.contains(address));
        }
        // Waits until type 4 holds one item before listing.
        waitFor(() -> App.getItemsOfType(4).size() == 1);
        JSONArray albums = listed("albums");
        assertEquals(1, albums.length());
        // Both photos of DCIM/Camera fall in the one album and are listed on page 1 by its
        // albumID.
        JSONArray photos = listed("albums/" + albums.getJSONObject(0).getString("albumID") + "/photos?page=1");
        assertEquals(2, photos.length());
        assertTrue(listed("musics").getJSONObject(0).getString("localID").endsWith("/Music/s.mp3"));
        assertTrue(listed("videos?page=1").getJSONObject(0).getString("localID").endsWith("/Movies/v.mp4"));
        String path = photos.getJSONObject(1).getString("localID");
        // A photo's localID is its file path, and photos followed by that path returns the file's
        // bytes.
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), bytesFromPeer("photos" + path, null));
    }

    /** The list a list address of the phone's server answers. */
    private static JSONArray listed(String address) throws Exception {
        // Every list answer wraps its items as data.list.
        return new JSONObject(fromPeer(address, null)).getJSONObject("data").getJSONArray("list");
    }

    @Test
    public void aNewerPageOnTheSiteIsDownloadedOverTheBundledOne() throws Exception {
        try {
            // The test expects 1.10 to be downloaded after 1.9, so the versions must compare
            // number by number; as text, 1.10 sorts before 1.9.
            for (String version : List.of("1.9", "1.10")) {
                WebTransferApi.publish(version, Map.of("index.html", "<p>page " + version + "</p>",
                        "static/version.json", "{\"version\":\"" + version + "\"}"));
                homeRowOnWifi(1);
                assertEquals("<p>page " + version + "</p>", new String(Files.readAllBytes(new File(FileUtils.getWebRootDir(), "index.html").toPath()),
                        StandardCharsets.UTF_8));
            }
            // The published pages hold only index.html and version.json, yet static/js/app.js must
            // still exist, so the download adds to the bundled files instead of replacing them.
            assertTrue(new File(FileUtils.getWebRootDir(), "static/js/app.js").exists());
        } finally {
            // Publishing version 0 with no files puts the site back for the tests that follow.
            WebTransferApi.publish("0", Map.of());
        }
    }

    /** On Wi-Fi, a transfer row of the home screen (the computer row once the web page is ready) opens the transfer screen. */
    static Intent homeRowOnWifi(int row) throws InterruptedException {
        // The active network gets a Wi-Fi transport before the home screen opens, as the home rows
        // look for.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), wifi);
        MainHomeActivity home = Screens.home(null);
        ((RecyclerView) home.findViewById(R.id.rv_menu)).getChildAt(row).performClick();
        // The tap may start the transfer screen only later, so the wait polls for a started
        // activity first.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return Screens.next(home, TransmitActivity.class);
    }

    /** The other phone asks to join, the user accepts; the pairing code the app answers with. */
    private String acceptPeer() throws Exception {
        // The peer's join gets code 200 at once; the accept dialog appears afterwards, hence the
        // wait for its button.
        assertTrue(fromPeer("joinServer?deviceName=PeerPhone", null).startsWith("{\"code\":200"));
        waitFor(() -> positiveButton() != null);
        positiveButton().performClick();
        waitFor(() -> !peer.joins.isEmpty());
        String answer = peer.joins.get(0);
        assertTrue(answer, answer.startsWith("/receiveJoin?deviceName=" + Build.MODEL + "&status=1&authorizationToken="));
        // 19 is the length of authorizationToken=, so the rest of the path is the token.
        return answer.substring(answer.indexOf("authorizationToken=") + 19);
    }

    private static View positiveButton() {
        // Scans the shown dialogs from the newest, skipping any no longer showing, and returns the
        // first positive button; it is null when none is up, which acceptPeer's wait relies on.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View button = shown.get(i).isShowing() ? shown.get(i).findViewById(android.R.id.button1) : null;
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /** The other phone sends a contacts file as its transfer code does. */
    static String uploadContacts(String token, String json) throws IOException {
        RequestBody file = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "myContacts.json", RequestBody.create(json, MediaType.get("application/json"))).build();
        // Type 1 marks a contacts file, as the transfer test's type check expects for
        // myContacts.json.
        return fromPeer("upload", file, "authorizationtoken", token, "filetype", "1", "devicename", "PeerPhone");
    }

    /** A request from the other phone to the app's server, with header names and values; its answer. */
    static String fromPeer(String path, RequestBody body, String... headers) throws IOException {
        return new String(bytesFromPeer(path, body, headers), StandardCharsets.UTF_8);
    }

    static byte[] bytesFromPeer(String path, RequestBody body, String... headers) throws IOException {
        // Headers come in name, value pairs; an odd count runs past the array's end.
        Request.Builder request = new Request.Builder().url("http://" + PHONE_IP + ":8888/" + path);
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        if (body != null) {
            request.post(body);
        }
        // NO_PROXY bypasses the default selector, so the request reaches the app's own server at
        // PHONE_IP; try-with-resources closes the response once its bytes are read.
        try (Response response = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build().newCall(request.build()).execute()) {
            return response.body().bytes();
        }
    }

    /** The phone's contacts: one, with one number; it keeps the names and numbers added. Its calendar has one event. */
    public static class Contacts extends Screens.QueryProvider {
        /**
         * Static, filled by insert and cleared by startPeer before each test.
         */
        static final List<Object> inserted = new ArrayList<>();
        /**
         * The current time cut to whole seconds, so 1,234,567 ms would become 1,234,000 and the
         * event times carry no milliseconds.
         */
        static final long DENTIST = System.currentTimeMillis() / 1000 * 1000;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any authority other than contacts, the calendar here, gets the fixed event with six
            // columns of its own, whatever projection was asked for.
            if (!ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
                MatrixCursor events = new MatrixCursor(new String[] {CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
                        CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
                        CalendarContract.Events.ALL_DAY});
                events.addRow(new Object[] {"Dentist", "check-up", "Town", DENTIST, DENTIST + 3_600_000L, "0"});
                return events;
            }
            // Contacts queries get one row of three values, so the projection must name three
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"Ann Lee", "555 0101", 1L});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only values holding DATA1 are kept; the returned id is the count so far, so the
            // first kept insert returns id 1 and an insert without DATA1 repeats the last id.
            if (values.containsKey(ContactsContract.Data.DATA1)) {
                inserted.add(values.get(ContactsContract.Data.DATA1));
            }
            return ContentUris.withAppendedId(uri, inserted.size());
        }
    }

    /** The other phone: the transfer server of HttpServerV1 as the app calls it. */
    static final class Peer {
        final HttpServer http;
        /** The join requests and answers, path and query. */
        final List<String> joins = new CopyOnWriteArrayList<>();
        /** Each upload's headers (name=value lines) and body. */
        final List<String> uploads = new CopyOnWriteArrayList<>();

        /**
         * Starts serving at once and sends every path to serve, which runs on the server's thread;
         * that is why joins and uploads are copy-on-write lists, read by the test thread.
         */
        Peer() throws IOException {
            // Bound to the loopback address on port 0, so the system picks a free port; lan()
            // proxies to that address.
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
                    boolean lan = uri.getPort() == 8888 && uri.getHost().startsWith("127.0.0.") && !uri.getHost().equals(PHONE_IP);
                    return List.of(lan ? proxy : Proxy.NO_PROXY);
                }

                // Nothing is done when a connection fails.
                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            };
        }

        private void serve(HttpExchange exchange) throws IOException {
            // A proxied request carries the full URL, so its host is the address the app meant;
            // any host but PEER_IP, or a direct request with no host, gets 502.
            if (!PEER_IP.equals(exchange.getRequestURI().getHost())) {
                reply(exchange, 502, "no such phone");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/getServerName")) {
                reply(exchange, 200, "{\"code\":200,\"data\":{\"deviceName\":\"PeerPhone\",\"url\":\"" + PEER_IP + "\"}}");
            } else if (path.equals("/joinServer") || path.equals("/receiveJoin")) {
                joins.add(path + "?" + exchange.getRequestURI().getQuery());
                reply(exchange, 200, "{\"code\":200,\"data\":{\"deviceName\":\"PeerPhone\"}}");
            } else if (path.equals("/upload") && exchange.getRequestMethod().equals("POST")) {
                StringBuilder upload = new StringBuilder();
                // The three headers go first as name=value lines, a missing one as name=null, then
                // the body as UTF-8 text.
                for (String name : List.of("authorizationtoken", "filetype", "devicename")) {
                    upload.append(name).append('=').append(exchange.getRequestHeaders().getFirst(name)).append('\n');
                }
                uploads.add(upload + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                reply(exchange, 200, "{\"code\":200,\"data\":{\"msg\":\"Success\"}}");
            } else {
                // Any other path, or an upload that is not a POST, gets 404 in the app's JSON
                // shape.
                reply(exchange, 404, "{\"code\":404,\"data\":{\"msg\":\"Request not support!\"}}");
            }
        }

        void stop() {
            // Stops at once, without waiting for exchanges in progress.
            http.stop(0);
        }

        static void reply(HttpExchange exchange, int status, String body) throws IOException {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact length is sent before the body; closing the stream ends the exchange.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}

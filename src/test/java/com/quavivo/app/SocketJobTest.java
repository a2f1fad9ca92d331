package com.quavivo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.quavivo.app.data.CalendarSendBean;
import com.quavivo.app.data.ContactSendBean;
import com.quavivo.app.data.MessageType;
import com.quavivo.app.data.User;
import com.quavivo.app.data.FileSendBean;
import com.quavivo.app.data.RequestSendBean;
import com.quavivo.app.data.RequestTypeSendBean;
import com.quavivo.app.ui.activity.BaseActivity;
import com.quavivo.app.ui.activity.CodeActivity;
import com.quavivo.app.ui.activity.CodeAndroidRecActivity;
import com.quavivo.app.ui.activity.DeviceListActivity;
import com.quavivo.app.ui.activity.DownloadActivity;
import com.quavivo.app.ui.activity.MainActivity;
import com.quavivo.app.oss.TrailTimesAdUtils;
import com.ralbenex.accountservices.ui.LoginTemplateActivity;
import com.ralbenex.accountservices.ui.mem.MemActivity;
import com.quavivo.app.zxing.CaptureActivity;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;

import server.AppConfigApi;

import unnamed.MediaItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Base64;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The QR-code and socket transfer jobs; the test holds the camera up to a code and acts as the other phone. */
@RunWith(RobolectricTestRunner.class)
public class SocketJobTest {
    /**
     * Runs once before any test in the class: it starts the shared server on first use and sets
     * the quavivo.server property, so every activity built afterwards sees it.
     */
    @BeforeClass
    public static void pointAtStandIn() {
        StandIn.server();
    }

    /** A 640x480 camera frame (NV21) with the QR code of text in its middle. */
    private static byte[] frame(String text) throws Exception {
        // Level L keeps the matrix small; each module is then drawn as a scale-by-scale block of
        // pixels.
        ByteMatrix code = Encoder.encode(text, ErrorCorrectionLevel.L).getMatrix();
        int w = 640, h = 480, scale = 6;
        // An NV21 frame holds a w*h luminance plane followed by chroma data of half that size, so
        // 640*480*3/2 = 460800 bytes; only the luminance plane is drawn on.
        byte[] data = new byte[w * h * 3 / 2];
        // Filling with 255 makes the whole luminance plane white, which leaves a light border
        // around the code.
        Arrays.fill(data, (byte) 255);
        // Centres the code. For example, a 21-module version-1 code scaled by 6 is 126 pixels
        // wide, giving x0 = (640-126)/2 = 257 and y0 = (480-126)/2 = 177.
        int x0 = (w - code.getWidth() * scale) / 2, y0 = (h - code.getHeight() * scale) / 2;
        for (int y = 0; y < code.getHeight() * scale; y++) {
            for (int x = 0; x < code.getWidth() * scale; x++) {
                // Integer division maps each pixel back to its module; a dark module (value 1)
                // becomes luminance 0 at row-major index (y0+y)*w + x0+x.
                if (code.get(x / scale, y / scale) == 1) {
                    data[(y0 + y) * w + x0 + x] = 0;
                }
            }
        }
        return data;
    }

    /** Opens the scanner, lets its surface come up and shows the camera a code. */
    private static CaptureActivity scan(String text) throws Exception {
        // setup() takes the activity through create, start, resume and visible before the surface
        // callback is invoked by hand.
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        activity.surfaceCreated(activity.previewView.getHolder());
        // Reads the camera manager's private camera field by reflection to reach the Camera whose
        // shadow can deliver a frame; this only works after surfaceCreated has run.
        Camera camera = ReflectionHelpers.getField(activity.getCameraManager(), "camera");
        // The shadow passes the NV21 bytes to the preview callback the app registered, standing in
        // for a real frame arriving.
        shadowOf(camera).invokePreviewCallback(frame(text));
        return activity;
    }

    @Test
    public void scannedCodeGoesBackAsResult107() throws Exception {
        // The scanned text must come back unchanged, with result code 107 and the text under the
        // value extra.
        CaptureActivity activity = scan("ios://127.0.0.1");
        // The result is read only once the activity is finishing, so the test waits for that
        // first.
        Screens.waitFor(activity::isFinishing);
        assertEquals(107, shadowOf(activity).getResultCode());
        assertEquals("ios://127.0.0.1", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void emptyCodeToastsAndKeepsScanning() throws Exception {
        // An empty code must not end the scan: the activity shows the expected toast and stays
        // open.
        CaptureActivity activity = scan("");
        Screens.waitFor(() -> !Screens.toastTexts().isEmpty());
        assertTrue(Screens.toastTexts().contains("内容为空"));
        assertFalse(activity.isFinishing());
        // With the scanner still open, the download card and the code image must each start their
        // own activity.
        activity.downloadCard.performClick();
        Screens.next(activity, DownloadActivity.class);
        activity.codeImage.performClick();
        Screens.next(activity, CodeActivity.class);
    }

    /** The phone's contacts or calendar store: keeps the inserted rows per table path. */
    public static class PhoneStore extends Screens.QueryProvider {
        /**
         * Rows are keyed by URI path only, since each instance is registered under one authority;
         * every insert appends its ContentValues as they are.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();

        List<ContentValues> table(String path) {
            // computeIfAbsent creates the list on first use, so reading or querying a path that
            // was never written yields an empty table rather than null.
            return tables.computeIfAbsent(path, k -> new ArrayList<>());
        }

        /**
         * Returns an id equal to the new row count: the first insert into /data yields .../data/1
         * and the second .../data/2.
         */
        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            table(uri.getPath()).add(values);
            return ContentUris.withAppendedId(uri, table(uri.getPath()).size());
        }

        /**
         * Ignores projection, selection and order, and answers with one _id column numbered 1..n
         * for the n rows stored under the path; for example, two inserted contacts give ids 1 and
         * 2.
         */
        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 1; i <= table(uri.getPath()).size(); i++) {
                cursor.addRow(new Object[]{i});
            }
            return cursor;
        }
    }

    /** The other phone's end of the socket: sends the app's frames, reads the replies' header and body. */
    static final class Peer implements AutoCloseable {
        final Socket socket;
        final DataInputStream in;

        Peer(Socket socket) throws Exception {
            this.socket = socket;
            // A 10-second read timeout makes a missing reply throw and fail the test instead of
            // hanging it.
            socket.setSoTimeout(10000);
            in = new DataInputStream(socket.getInputStream());
        }

        /**
         * Writes the bytes parse() builds and returns this, so a send can be chained with read or
         * option.
         */
        Peer send(ISendable frame) throws Exception {
            socket.getOutputStream().write(frame.parse());
            return this;
        }

        /** The next frame's header and body; the app's main thread runs meanwhile. */
        String[] read() throws Exception {
            // Polls at most 200 times, 25 ms apart (about 5 seconds), and idles the main looper
            // each time so the app's main-thread work can produce the reply; it stops as soon as
            // any byte is available.
            for (int i = 0; i < 200 && in.available() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Reads the 4-byte big-endian length, then exactly that many bytes; if nothing arrived
            // while polling, readInt blocks until the 10-second socket timeout throws.
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            // Element 0 is the JSON header, and element 1, when present, is the body.
            return new String(body, StandardCharsets.UTF_8).split("05162012");
        }

        int option() throws Exception {
            // Parses only the header and returns its option number, which is what the tests
            // compare after each step.
            return new JSONObject(read()[0]).getInt("option");
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    /** A message as another phone's app frames it: the length, then the header and the body. */
    private static ISendable message(String header, String body) {
        // The lambda encodes again on every parse() call, so one message can be sent more than
        // once.
        return () -> {
            // Frames the text by hand, with a newline, the header, MessageType.blank and the body;
            // this lets a test send a contact with an empty phones array.
            byte[] bytes = ("\n" + header + MessageType.blank + body).getBytes(StandardCharsets.UTF_8);
            // The length prefix counts only the text bytes after it: 10 text bytes give a 14-byte
            // array that starts 0,0,0,10.
            return ByteBuffer.allocate(4 + bytes.length).putInt(bytes.length).put(bytes).array();
        };
    }

    /**
     * Acts as the sending phone against a receive screen listening on 8080: asks to send, waits for
     * the user's accept, sends a photo, a file with no extension, a contact with a number and one
     * without, and an event, each
     * acknowledged, then the end; checks what the receiver stored.
     */
    private static void sendToReceiver() throws Exception {
        // Installs PhoneStore under the contacts and calendar authorities, so the receiver's
        // inserts land in memory where the assertions below read them.
        PhoneStore contacts = Robolectric.setupContentProvider(PhoneStore.class, ContactsContract.AUTHORITY);
        PhoneStore calendar = Robolectric.setupContentProvider(PhoneStore.class, "com.android.calendar");
        // A 4-byte .jpg and, beside it, a 2-byte file with the same name minus the extension, so
        // the receiver must also store a name without one.
        File photo = File.createTempFile("beach", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        File notes = new File(photo.getParent(), photo.getName().replace(".jpg", ""));
        Files.write(notes.toPath(), new byte[]{5, 6});
        try (Peer peer = new Peer(new Socket("127.0.0.1", 8080))) {
            // The receiver shows an accept dialog; the test presses its positive button as the
            // user would.
            peer.send(new RequestTypeSendBean(0, 0, "Peer phone"));
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After the accept the receiver replies with option 1. Each item must then be answered
            // with option 3 before the next is sent, so the transfer runs strictly one item at a
            // time.
            assertEquals(1, peer.option());
            assertEquals(3, peer.send(new FileSendBean(2, photo.getPath(), 0, 1)).option());
            assertEquals(3, peer.send(new FileSendBean(2, notes.getPath(), 0, 1)).option());
            assertEquals(3, peer.send(new ContactSendBean(1, "Lee Ann", "55501", 0, 1)).option());
            // Hand-framed contact with familyName N, givenName ora and no phones; the assertions
            // below expect Nora in the stored rows.
            assertEquals(3, peer.send(message("{\"option\":2,\"type\":2,\"fileCount\":1,\"curIndex\":0}",
                    "{\"familyName\":\"N\",\"givenName\":\"ora\",\"phones\":[]}")).option());
            assertEquals(3, peer.send(new CalendarSendBean(5, "{\"eventTitle\":\"Meet\",\"startTime\":1000,\"endTime\":2000}", 0, 1)).option());
            // The end request gets no reply frame, so the test waits for the Received toast
            // instead.
            peer.send(new RequestSendBean(4));
            Screens.waitFor(() -> Screens.toastTexts().contains("Received"));
        }
        // Checked after the socket has closed: the media directory must hold exactly the two
        // files.
        File[] saved = new File(BaseActivity.getMediasPath()).listFiles();
        // Sorts by name length, longest first, so the name that still has its .jpg extension is
        // expected at index 0.
        Arrays.sort(saved, (a, b) -> b.getName().length() - a.getName().length());
        assertEquals(2, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals(4, Files.readAllBytes(saved[0].toPath()).length);
        assertFalse(saved[1].getName().contains("."));
        assertEquals(2, Files.readAllBytes(saved[1].toPath()).length);
        // Contacts are written to the /data table; both contacts' names and the first one's number
        // must appear there.
        assertTrue(contacts.table("/data").toString().contains("Lee Ann"));
        assertTrue(contacts.table("/data").toString().contains("55501"));
        assertTrue(contacts.table("/data").toString().contains("Nora"));
        // The event's title and start time must reach the first /events row unchanged.
        ContentValues event = calendar.table("/events").get(0);
        assertEquals("Meet", event.getAsString("title"));
        assertEquals(1000L, (long) event.getAsLong("dtstart"));
        // The receiver must also have broadcast an updateStatus intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "updateStatus".equals(i.getAction())));
    }

    @Test
    public void androidReceiverStoresWhatAPeerSends() throws Exception {
        // The Android receive screen is set up before the peer connects to 8080, and destroyed at
        // the end so it doesn't outlive the test.
        ActivityController<CodeAndroidRecActivity> receiver = Robolectric.buildActivity(CodeAndroidRecActivity.class).setup();
        sendToReceiver();
        receiver.destroy();
    }

    @Test
    public void ofTwoPhonesAskingOnlyTheAcceptedOneHearsTheAccept() throws Exception {
        ActivityController<CodeAndroidRecActivity> receiver = Robolectric.buildActivity(CodeAndroidRecActivity.class).setup();
        // Two peers connect; the first one asks, and its dialog is kept so the wait below can tell
        // when the second peer's dialog replaces it.
        try (Peer other = new Peer(new Socket("127.0.0.1", 8080)); Peer peer = new Peer(new Socket("127.0.0.1", 8080))) {
            other.send(new RequestTypeSendBean(0, 0, "Other phone"));
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            Dialog otherAsks = ShadowDialog.getLatestDialog();
            peer.send(new RequestTypeSendBean(0, 0, "Peer phone"));
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != otherAsks);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Only the accepted second peer hears option 1.
            assertEquals(1, peer.option());
            // A 200 ms pause gives any stray accept time to arrive; the first peer's stream must
            // still hold no bytes.
            Thread.sleep(200);
            assertEquals(0, other.in.available());
        }
        receiver.destroy();
    }

    @Test
    public void receiverStoresWhatAPeerSendsOnceItsPermissionsAreGranted() throws Exception {
        ActivityController<CodeActivity> receiver = Robolectric.buildActivity(CodeActivity.class).setup();
        CodeActivity activity = receiver.get();
        // CodeActivity asks for permissions during setup; the test grants exactly those and
        // replays the result callback.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // new int[n] is all zeros, which is PERMISSION_GRANTED for every entry.
        activity.onRequestPermissionsResult(activity.permissionRequestCode, asked, new int[asked.length]);
        assertTrue(qrText(activity.ivCode).startsWith("android://"));
        sendToReceiver();
        receiver.destroy();
    }

    /**
     * Decodes the QR code in an ImageView's bitmap with ZXing, so tests check what the code
     * encodes rather than how it looks.
     */
    private static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer thresholds the ARGB pixels to black and white; decode throws if no code
        // is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void downloadScreenShowsTheAppLinkAsQr() throws Exception {
        DownloadActivity activity = Screens.open(DownloadActivity.class, null);
        // The download screen's code must decode to exactly this store link.
        assertEquals("https://apps.apple.com/cn/app/idAPP_STORE_ID", qrText(activity.ivCode));
    }

    /**
     * Writes the bytes to a fresh temp .jpg and marks the item checked; the distinct sizes let the
     * test tell the items apart on the wire.
     */
    private static MediaItem photo(byte[] bytes) throws Exception {
        MediaItem item = new MediaItem();
        item.path = File.createTempFile("photo", ".jpg").getPath();
        Files.write(new File(item.path).toPath(), bytes);
        item.checked = true;
        return item;
    }

    /**
     * MainActivity, reached from a store build's home, with two photos selected scans the code of a
     * phone that listens on 8080 (the test), which it then connects to; the scanner is started as
     * the send-target dialog starts it.
     */
    private static MainActivity scanFromMain() throws Exception {
        // On the xiaomi channel, home leads to MainActivity, which first starts the membership
        // page; Screens.next consumes that start.
        MainActivity main = Screens.mine(Screens.home(Screens.channel("xiaomi")));
        Screens.next(main, MemActivity.class);
        // Two selected photos of 2 and 3 bytes become the items MainActivity will send.
        App.putItems(2, Arrays.asList(photo(new byte[]{1, 2}), photo(new byte[]{3, 4, 5})));
        Intent scan = new Intent(main, CaptureActivity.class);
        // Starting the scanner for result with request code 109 records the request, so the
        // scanner's result can be routed back to main below.
        main.startActivityForResult(scan, 109);
        CaptureActivity capture = scan("android://127.0.0.1");
        Screens.waitFor(capture::isFinishing);
        // The scanner was built apart from main, so its result code and intent are passed to main
        // through the shadow, as if it had returned.
        shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return main;
    }

    /** Ends MainActivity, which disconnects its socket. */
    private static void destroy(MainActivity main) {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
    }

    private static ServerSocket listen() throws Exception {
        // Address reuse is set before bind so 8080 can be bound again right after an earlier test
        // closed it; accept gives up after 10 seconds.
        ServerSocket phone = new ServerSocket();
        phone.setReuseAddress(true);
        phone.setSoTimeout(10000);
        phone.bind(new InetSocketAddress(8080));
        return phone;
    }

    @Test
    public void mainSendsTheSelectedPhotosItemByItem() throws Exception {
        try (ServerSocket phone = listen()) {
            MainActivity main = scanFromMain();
            Peer peer = new Peer(phone.accept());
            // MainActivity opens with a request whose option and type are both 0.
            JSONObject request = new JSONObject(peer.read()[0]);
            assertEquals(0, request.getInt("option"));
            assertEquals(0, request.getInt("type"));
            // On each pass the peer answers (1 to accept the first item, 3 to acknowledge the
            // previous one) and reads the next item: option 2, its index, fileCount 2, and a
            // base64 body that decodes to 2 and then 3 bytes.
            for (int i = 0; i < 2; i++) {
                String[] item = peer.send(new RequestSendBean(i == 0 ? 1 : 3)).read();
                JSONObject header = new JSONObject(item[0]);
                assertEquals(2, header.getInt("option"));
                assertEquals(i, header.getInt("curIndex"));
                assertEquals(2, header.getInt("fileCount"));
                assertEquals(i == 0 ? 2 : 3, Base64.getDecoder().decode(item[1]).length);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            }
            // Acknowledging the last item makes the app send option 4.
            assertEquals(4, peer.send(new RequestSendBean(3)).option());
            destroy(main);
        }
    }

    @Test
    public void mainShowsTheErrorWhenThePeerDropsMidTransfer() throws Exception {
        try (ServerSocket phone = listen()) {
            MainActivity main = scanFromMain();
            Peer peer = new Peer(phone.accept());
            // Reads the request, accepts, reads the first item, then closes the socket in the
            // middle of the transfer.
            peer.read();
            peer.send(new RequestSendBean(1)).read();
            peer.close();
            // The app must report the drop in an AlertDialog carrying the message asserted below.
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("The connection was lost", message.getText().toString());
            destroy(main);
        }
    }

    /**
     * The device list, opened as the send-target dialog opens it, showing one found phone, after a
     * store build's first launch has set the login and membership pages and taken the published
     * free sends.
     */
    private static DeviceListActivity deviceList(User phone) throws InterruptedException {
        Screens.home(Screens.channel("huawei"));
        // Waits for haveTry before the list opens, so the free sends have been taken.
        Screens.waitFor(TrailTimesAdUtils.Companion::getHaveTry);
        DeviceListActivity list = Screens.open(DeviceListActivity.class, null);
        // Adds the phone to the adapter directly and idles the looper, so row 0 is laid out before
        // tests click it.
        list.getAdapter().addAll(Arrays.asList(phone));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void deviceTapWithoutLoginOpensLogin() throws InterruptedException {
        DeviceListActivity list = deviceList(new User("Pixel", "10.0.0.2"));
        list.easyRecyclerView.getRecyclerView().getChildAt(0).performClick();
        Screens.next(list, LoginTemplateActivity.class);
        list.cv_andnroid_code_rec.performClick();
        Screens.next(list, CodeAndroidRecActivity.class);
        list.ivMore.performClick();
        Screens.next(list, DownloadActivity.class);
    }

    @Test
    public void deviceTapLoggedInSpendsATrialAndPicksThePhone() throws InterruptedException {
        User phone = new User("Pixel", "10.0.0.2");
        DeviceListActivity list = deviceList(phone);
        // The login happens after the list is open; the tap then spends one trial, leaving 2 of 3,
        // and makes the tapped phone the current user.
        AccountJobTest.logInByCode("13700000001");
        list.easyRecyclerView.getRecyclerView().getChildAt(0).performClick();
        assertEquals(2, TrailTimesAdUtils.Companion.getFunctionTrailTimes("saveCountSave"));
        assertEquals(phone, App.getCurrentUser());
    }

    @Test
    public void deviceTapWithNoTrialsLeftOffersMembership() throws InterruptedException {
        // Publishes 0 trials only for the first launch, and restores 3 in finally so later tests
        // see the usual count even if the launch throws.
        AppConfigApi.publishTrials("YOUR_OSS_APP_ID", 0);
        DeviceListActivity list;
        try {
            list = deviceList(new User("Pixel", "10.0.0.2"));
        } finally {
            AppConfigApi.publishTrials("YOUR_OSS_APP_ID", 3); // as published-apps.json
        }
        AccountJobTest.logInByCode("13700000002");
        list.easyRecyclerView.getRecyclerView().getChildAt(0).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // With no trials left, the offer hides its watch-video option; its VIP button closes the
        // dialog and opens the membership page.
        assertEquals(View.GONE, offer.findViewById(R.id.tv_watch_video).getVisibility());
        offer.findViewById(R.id.tv_vip).performClick();
        assertFalse(offer.isShowing());
        Screens.next(list, MemActivity.class);
    }
}

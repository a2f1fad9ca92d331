package com.quavivo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.quavivo.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.ui.activity.transmit.TransmitActivity;
import com.quavivo.app.ui.activity.transmit.TransmitViewModel;
import com.quavivo.app.ui.fragment.fileSelect.FileSelectFragment;
import com.quavivo.app.ui.widget.CustomViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.util.List;

import unnamed.MediaItem;
import unnamed.PermissionHelper;

/**
 * The file picker as the app opens it: the home's transfer row, a peer joins, and each category of
 * the transfer screen's grid opens FileSelectFragment at its page, one after another on one screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickJobTest {
    /** App item codes of the grid's categories and of the picker's pages, in order: gallery, video, contacts, music, calendar. */
    private static final int[] CODES = {2, 4, 1, 3, 5};

    private ActivityController<TransmitActivity> screen;
    private TransmitJobTest.Peer peer;
    private ProxySelector proxies;

    /** The phone on a LAN whose other phone is TransmitJobTest's peer. */
    @Before
    public void phone() throws IOException {
        StandIn.server();
        TransmitJobTest.WifiAddress.address = TransmitJobTest.PHONE_IP;
        peer = new TransmitJobTest.Peer();
        proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(peer.lan());
        App.getItemsByType().clear();
        Screens.Phone.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.transmitPermissions().toArray(new String[0]));
    }

    @After
    public void close() {
        if (screen != null) {
            new ViewModelProvider(screen.get()).get(TransmitViewModel.class).stopServer();
            screen.pause().stop().destroy();
        }
        ProxySelector.setDefault(proxies);
        peer.stop();
        TransmitJobTest.WifiAddress.address = null;
    }

    /** From the launcher, on Wi-Fi: the home's transfer row, then the other phone answers its join; the category grid shows. */
    private TransmitActivity transferScreen() throws Exception {
        Intent transfer = TransmitJobTest.homeRowOnWifi(0);
        screen = Robolectric.buildActivity(TransmitActivity.class, transfer).setup();
        TransmitActivity activity = screen.get();
        TransmitJobTest.askToJoin(activity);
        assertTrue(TransmitJobTest.fromPeer("receiveJoin?deviceName=PeerPhone&status=1&authorizationToken=T0KEN", null)
                .startsWith("{\"code\":200"));
        waitFor(() -> activity.findViewById(R.id.rv_select_file) != null && scanned());
        return activity;
    }

    /** The transfer screen's scan of the phone is over: its progress dialog was shown and closed. */
    private static boolean scanned() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.am_progressbar_three) != null) {
                return !dialog.isShowing();
            }
        }
        return false;
    }

    /**
     * Opens each category of the grid in turn: the picker shows its page with the category's items,
     * Select all checks them all (or, with none, keeps its label), and the toolbar's back returns to the grid.
     */
    private static void pickEachCategory(TransmitActivity activity, int itemsEach) {
        String allCheck = activity.getString(R.string.allCheck);
        for (int i = 0; i < CODES.length; i++) {
            RecyclerView grid = activity.findViewById(R.id.rv_select_file);
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_icon).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            View picker = ((FileSelectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container)).requireView();
            assertEquals(i, ((CustomViewPager) picker.findViewById(R.id.view_pager)).getCurrentItem());
            List<MediaItem> items = App.getItemsOfType(CODES[i]);
            assertEquals("category " + i, itemsEach, items.size());
            TextView all = picker.findViewById(R.id.tv_all_check);
            all.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (MediaItem item : items) {
                assertTrue("category " + i, item.isChecked());
            }
            assertEquals(itemsEach > 0 ? activity.getString(R.string.cancelAllCheck) : allCheck, all.getText().toString());

            ViewGroup toolbar = picker.findViewById(R.id.toolbar);
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                if (toolbar.getChildAt(c) instanceof ImageButton) {
                    toolbar.getChildAt(c).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.findViewById(R.id.rv_select_file).isShown());
    }

    @Test
    public void eachCategoryOpenedInTurnOnOneTransferScreenListsTheDevicesItemsAndSelectAllChecksThem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        for (String name : new String[]{"DCIM/a.jpg", "DCIM/b.jpeg", "Movies/a.mp4", "Movies/b.mp4", "Music/a.mp3", "Music/b.mp3"}) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
        Screens.Phone.contacts.add(new Object[]{"Anna", "5550101", 1L});
        Screens.Phone.contacts.add(new Object[]{"Ben", "5550102", 2L});
        long start = System.currentTimeMillis();
        Screens.Phone.events.add(new Object[]{"Dentist", "", "Town", start, start + 3600_000L, "0"});
        Screens.Phone.events.add(new Object[]{"Meeting", "", "Office", start + 86400_000L, start + 90000_000L, "0"});
        pickEachCategory(transferScreen(), 2);
    }

    /** The phone's back from the picker, like the toolbar's back, returns to the grid and drops the selection. */
    @Test
    public void theBackKeyInThePickerDropsTheSelection() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        TransmitActivity activity = transferScreen();
        RecyclerView grid = activity.findViewById(R.id.rv_select_file);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((FileSelectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container))
                .requireView().findViewById(R.id.tv_all_check).performClick();
        assertTrue(App.getItemsOfType(2).get(0).isChecked());

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.rv_select_file).isShown());
        assertFalse(App.getItemsOfType(2).get(0).isChecked());
    }

    @Test
    public void anEmptyDeviceGivesEmptyListsAndSelectAllChangesNothing() throws Exception {
        pickEachCategory(transferScreen(), 0);
    }
}

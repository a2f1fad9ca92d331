/*
 * Robolectric tests of MainActivity in a store build, reached from the home's Mine entry through
 * openMain, which also takes the membership page the activity opens at once. The tests click its
 * buttons, drawer and Mine page and check through next() which screen each starts. They also drive
 * the update prompt, status broadcasts, rate prompt, storage-permission denial and market lookup.
 * The published version and the rate prompt are changed through AppConfigApi and StandIn and set
 * back in finally blocks. The update prompt relies on a sticky EventBus event that the test
 * removes once MainActivity has taken it.
 */
package com.quavivo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.toastTexts;
import static com.quavivo.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.ui.activity.AboutActivity;
import com.quavivo.app.ui.activity.CodeAndroidRecActivity;
import com.quavivo.app.ui.activity.ContactCustomerServiceActivity1;
import com.quavivo.app.ui.activity.VersionActivity;
import com.quavivo.app.ui.activity.MainActivity;
import com.quavivo.app.ui.activity.device.NetSpeedActivity;
import com.quavivo.app.ui.activity.receive.ReceiveActivity;
import com.quavivo.app.ui.activity.transmit.TransmitActivity;
import com.ralbenex.accountservices.ui.LoginTemplateActivity;
import com.ralbenex.accountservices.ui.SettingActivity;
import com.ralbenex.accountservices.ui.mem.MemActivity;
import com.quavivo.app.oss.UpdateMessageEventBean;
import com.quavivo.app.ui.activity.main.MainHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import org.greenrobot.eventbus.EventBus;

import server.AppConfigApi;
import unnamed.MediaItem;

import java.util.ArrayList;
import java.util.Collections;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainHomeJobTest {
    @BeforeClass
    public static void pointAtStandIn() {
        StandIn.server();
    }

    /** MainActivity as a store build reaches it, from the home's Mine entry; with no remote config it
     *  opens the membership page at once. */
    private static MainActivity openMain() {
        // Screens.channel builds the store build's config, Screens.home opens the home with it,
        // and Screens.mine goes on to MainActivity.
        MainActivity main = Screens.mine(Screens.home(Screens.channel("xiaomi")));
        // Taking this start first keeps it from being mistaken for the screen a test's own click
        // opens.
        next(main, MemActivity.class);
        return main;
    }

    @Test
    public void homeButtonsOpenReceiveSendAndAndroidReceive() {
        MainActivity main = openMain();
        main.findViewById(R.id.iv_code).performClick();
        // The receive screen is built and destroyed at once: the test only needs to see it start.
        Robolectric.buildActivity(ReceiveActivity.class, next(main, ReceiveActivity.class)).setup().destroy();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        main.findViewById(R.id.ll_to).performClick();
        next(main, TransmitActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cv_andnroid_code_rec).performClick();
        next(main, CodeAndroidRecActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerOpensAndItsToolRowOpensTheTool() {
        MainActivity main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout_main);
        main.findViewById(R.id.iv_left).performClick();
        for (int frame = 0; frame < 30; frame++) { // the drawer slides as it is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // computeScroll advances the drawer's slide on each simulated 20 ms frame; 30 frames
            // give 600 ms for it to settle open.
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.ll_left)));
        RecyclerView tools = main.findViewById(R.id.rv_left);
        // The drawer's tool list has 8 entries; the last, index 7, is expected to open
        // NetSpeedActivity.
        assertEquals(8, tools.getAdapter().getItemCount());
        tools.getChildAt(7).performClick();
        next(main, NetSpeedActivity.class);
    }

    @Test
    public void minePageTapsOpenTheirScreens() {
        MainActivity main = openMain();
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping Mine moves the view pager to page 1; Home at the end moves it back to 0.
        assertEquals(1, main.getViewPager().getCurrentItem());
        main.findViewById(R.id.profile_view).performClick(); // shown off Google
        next(main, MemActivity.class);
        main.findViewById(R.id.about_view).performClick();
        next(main, AboutActivity.class);
        main.findViewById(R.id.version_view).performClick();
        next(main, VersionActivity.class);
        main.findViewById(R.id.contact_view).performClick();
        next(main, ContactCustomerServiceActivity1.class);
        main.findViewById(R.id.settings_view).performClick();
        next(main, SettingActivity.class);
        main.findViewById(R.id.avatar).performClick();
        next(main, LoginTemplateActivity.class);
        main.findViewById(R.id.tv_open_vip).performClick();
        next(main, MemActivity.class);
        main.findViewById(R.id.home_view).performClick();
        assertEquals(0, main.getViewPager().getCurrentItem());
    }

    @Test
    public void updatePromptShowsForANewerVersionOfTheConfig() throws InterruptedException {
        // Version code 23 is above the 22 restored in finally, so the home's check finds a newer
        // version and posts a sticky UpdateMessageEventBean.
        AppConfigApi.publishVersion("YOUR_OSS_APP_ID", 23, "1.6.0", "Faster transfers", "12 MB");
        MainHomeActivity home;
        try {
            home = Screens.home(Screens.channel("xiaomi"));
            // The event is sticky, so it stays on EventBus until MainActivity registers and takes
            // it.
            waitFor(() -> EventBus.getDefault().getStickyEvent(UpdateMessageEventBean.class) != null);
        } finally { // as published-apps.json: MainActivity's own fetch posts no second event
            AppConfigApi.publishVersion("YOUR_OSS_APP_ID", 22, "1.5.4", "", "");
        }
        MainActivity main = Screens.mine(home); // takes the sticky event as it registers
        // Removing sticky events once MainActivity has taken this one keeps it from reaching a
        // later test's MainActivity.
        EventBus.getDefault().removeAllStickyEvents();
        next(main, MemActivity.class);
        // The application's latest popup window is taken to be the update prompt.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = prompt.getContentView();
        assertSame(main, view.getContext()); // not the prompt of an earlier test's MainActivity
        assertTrue(prompt.isShowing());
        assertEquals("1.6.0", ((TextView) view.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("Faster transfers", ((TextView) view.findViewById(R.id.tv_update_message)).getText().toString());
        // With no app store able to take the install click here, a no_market toast is expected.
        view.findViewById(R.id.btn_install).performClick();
        assertTrue(toastTexts().contains(main.getString(R.string.no_market)));
        view.findViewById(R.id.ll_dialog_close).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void statusBroadcastsClearTheSelectionAndWarnWhenWifiGoesOff() {
        MainActivity main = openMain();
        // Selections are kept in App by type code; one item under code 2 is enough to see the
        // updateStatus broadcast empty the map.
        App.putItems(2, new ArrayList<>(Collections.singletonList(new MediaItem())));
        main.sendBroadcast(new Intent("updateStatus"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.getItemsByType().isEmpty());

        // A Wi-Fi-disabled state change must show a dialog whose message is the wifierror string.
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(main.getString(R.string.wifierror),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theServerOpensTheRatePromptAndItLeadsToTheMarketOrSaysThereIsNone() throws InterruptedException {
        // The rate prompt is opened for this key with 100, and closed again in finally so later
        // tests don't get it.
        StandIn.server().openGrade("fullstackPhoneMove", 100);
        try {
            MainActivity main = openMain();
            // Each poll advances shadow time by 31 s, then looks for the latest dialog with a sure
            // button.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // shown 30 s after the answer
                Dialog latest = ShadowDialog.getLatestDialog(); // the home's own prompt comes first
                return latest != null && latest.findViewById(R.id.dialog_btn_sure) != null;
            });
            Dialog prompt = ShadowDialog.getLatestDialog();
            // Nothing resolves the market intent in this test, so confirming the prompt is
            // expected to give the no_market toast.
            prompt.findViewById(R.id.dialog_btn_sure).performClick();
            assertTrue(toastTexts().contains(main.getString(R.string.no_market)));
        } finally {
            StandIn.server().closeGrade("fullstackPhoneMove");
        }
    }

    @Test
    public void aPermanentStorageDenialLeadsToTheAppSettingsAndThenOnlyToATip() {
        // EnterAppNum is read before openMain, so the count is expected to grow by exactly 1 with
        // this entry.
        int entries = App.getPreferences().getInt("EnterAppNum", 0);
        MainActivity main = openMain();
        assertEquals(entries + 1, App.getPreferences().getInt("EnterAppNum", 0));
        String[] storage = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES};
        // Both media permissions denied for request code 101 are expected to start the
        // easypermissions settings holder for result with request code 106.
        main.onRequestPermissionsResult(101, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(106, settings.requestCode);
        // Coming back from settings with RESULT_CANCELED while still denied is expected to give
        // the info toast.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null); // still denied
        assertTrue(toastTexts().contains(main.getString(R.string.info)));
    }

    @Test
    public void onTheXiaomiChannelRatingOpensTheXiaomiStore() {
        Intent market = new Intent().setData(Uri.parse("market://details?id=android.browser"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.xiaomi.market";
        store.activityInfo.name = "Store";
        // Registers a store activity for a market details intent, so the package manager has a
        // store to offer for the rate click.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        MainActivity main = openMain();
        // selectPage(1) shows the Mine page, where the rate row is.
        main.selectPage(1);
        main.findViewById(R.id.rate_view).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The opened intent must name this app's package in the market URI and be pinned to the
        // registered store's package.
        assertEquals("market://details?id=" + main.getPackageName(), opened.getDataString());
        assertEquals("com.xiaomi.market", opened.getPackage());
    }
}

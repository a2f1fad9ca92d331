/*
 * Checks the tool screens reached from the tool grid: battery, SIM, device and screen, CPU, memory
 * and storage, network speed and its log. Most tests open a screen with openTool, which taps a
 * grid row and opens the activity that row started, and compare its TextViews with values computed
 * the same way. Where a screen reads a system service, the test first sets Robolectric's shadow of
 * it: the sticky battery broadcast, telephony, the activity manager, StatFs or TrafficStats. The
 * speed test binds FileDownloader's service in-process and drives the looper with real time until
 * NetLogManager holds an entry, which the log screen then lists and clears.
 */
package com.quavivo.app;

import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.net.TrafficStats;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.quavivo.app.data.NetLogBean;

import com.quavivo.app.ui.activity.device.BatteryActivity;
import com.quavivo.app.ui.activity.device.CpuInfoActivity;
import com.quavivo.app.ui.activity.device.DeviceInfoActivity;
import com.quavivo.app.ui.activity.device.NetSpeedActivity;
import com.quavivo.app.ui.activity.device.NetSpeedLogActivity;
import com.quavivo.app.ui.activity.device.PhoneNetActivity;
import com.quavivo.app.ui.activity.device.RamInfoActivity;
import com.quavivo.app.ui.activity.device.RomInfoActivity;
import com.quavivo.app.ui.activity.device.ScreenActivity;
import com.quavivo.app.ui.activity.tool.ToolActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import server.SpeedTestApi;
import unnamed.NetLogManager;

@RunWith(RobolectricTestRunner.class)
public class ToolsJobTest {
    @BeforeClass
    public static void pointAtStandIn() {
        StandIn.server();
    }

    /** Taps row `row` of the tool grid and opens the screen it starts. */
    private static <T extends Activity> T openTool(int row, Class<T> type) {
        // A new ToolActivity is opened on each call; rows count from 0 in grid order: battery 0,
        // SIM 1, device 2, screen 3, CPU 4, memory 5, storage 6, speed test 7.
        ToolActivity tools = open(ToolActivity.class, null);
        RecyclerView rows = tools.findViewById(R.id.rv_tools);
        rows.getChildAt(row).performClick();
        return open(type, next(tools, type));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The log's list: beside the refresh circle in EasyRecyclerView's refresh layout. */
    private static RecyclerView logRows(NetSpeedLogActivity log) {
        ViewGroup list = log.findViewById(R.id.rv_main);
        return (RecyclerView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
    }

    private static TelephonyManager telephony() {
        // Each call looks the service up again; the tests set its shadow's values before the page
        // opens.
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void batteryShowsTheChargingState() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        // Sent as sticky before the page opens, so when the page registers for
        // ACTION_BATTERY_CHANGED it receives this intent at once, at level 42 of 100 and charging.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        BatteryActivity page = openTool(0, BatteryActivity.class);
        assertEquals(page.getString(R.string.charging), text(page, R.id.tv_battery_state));
    }

    @Test
    public void simShowsItsOperatorAndCountryCode() {
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony()).setSimOperator("46000");
        shadowOf(telephony()).setSimCountryIso("cn");
        shadowOf(telephony()).setDataEnabled(true);
        // Maps the default data subscription to this same manager, so a page that asks for a
        // per-subscription TelephonyManager reads the values set above; the test expects the
        // country code 86 for cn.
        shadowOf(telephony()).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony());
        PhoneNetActivity page = openTool(1, PhoneNetActivity.class);
        assertEquals(page.getString(R.string.mobile_china), text(page, R.id.tv_operators));
        assertEquals("86", text(page, R.id.tv_mobile_country_code));
    }

    @Test
    public void noSimShowsTheNoSimText() {
        // With the SIM absent, the country code field shows no_sim instead of a number.
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        PhoneNetActivity page = openTool(1, PhoneNetActivity.class);
        assertEquals(page.getString(R.string.no_sim), text(page, R.id.tv_mobile_country_code));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deviceAndScreenShowTheScreenSize() {
        DeviceInfoActivity device = openTool(2, DeviceInfoActivity.class);
        // robolectric is the model name that the Robolectric runtime reports.
        assertEquals("robolectric", text(device, R.id.tv_name));
        // w360dp-h640dp at xhdpi, 2 pixels per dp at 320 dpi, gives 720 by 1280 pixels; 720:1280
        // reduces by 80 to 9:16, and the diagonal, about 1468.6 pixels, over 320 dpi is about
        // 4.59, shown as 4.6 inch.
        assertEquals("720*1280", text(device, R.id.tv_screen_resolution));
        assertEquals("9:16", text(device, R.id.tv_screen_ratio));
        ScreenActivity screen = openTool(3, ScreenActivity.class);
        assertEquals("720*1280", text(screen, R.id.tv_screen_resolution));
        assertEquals("9:16", text(screen, R.id.tv_screen_ratio));
        assertEquals("4.6 inch", text(screen, R.id.tv_screen_size));
    }

    @Test
    public void cpuShowsTheProcessorCount() {
        CpuInfoActivity page = openTool(4, CpuInfoActivity.class);
        // The expected count comes from the host JVM's Runtime, which is what the page sees under
        // Robolectric.
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), text(page, R.id.tv_cpu_total_count));
    }

    @Test
    public void memoryAndStorageShowTheirFigures() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Only availMem is set; the expected text comes from the same Formatter.formatFileSize
        // call, so the test does not depend on how the locale writes units.
        memory.availMem = 1_500_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        RamInfoActivity ram = openTool(5, RamInfoActivity.class);
        assertEquals(Formatter.formatFileSize(app, memory.availMem), text(ram, R.id.tv_remaining_capacity));

        // 1000 total, 250 free and 250 available blocks; ShadowStatFs reports 4096-byte blocks, so
        // the total is 1000 × 4096 = 4,096,000 bytes and the remaining space is 250 × 4096 =
        // 1,024,000 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        RomInfoActivity rom = openTool(6, RomInfoActivity.class);
        assertEquals(Formatter.formatFileSize(app, 1000L * 4096), text(rom, R.id.tv_total_ram));
        assertEquals(Formatter.formatFileSize(app, 250L * 4096), text(rom, R.id.tv_remaining_capacity));
    }

    /** The device's count of the bytes the app received: here, what the stand-in sent it. */
    @Implements(TrafficStats.class)
    public static class ShadowReceivedBytes {
        @Implementation
        protected static long getUidRxBytes(int uid) {
            return SpeedTestApi.bytesSent();
        }
    }

    @Test
    @Config(shadows = ShadowReceivedBytes.class)
    public void speedTestAgainstTheStandInIsLoggedAndClearingEmptiesTheLog() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The system's part: FileDownloader's download service, there when the app binds it.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // Binding the separate-process service's component then connects in-process to this
        // instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(null));
        // With this phone state granted and set, the test expects the log entry's network type to
        // be mobile_china.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(telephony()).setNetworkCountryIso("cn");
        shadowOf(telephony()).setLine1Number("13812345678");

        NetSpeedActivity page = openTool(7, NetSpeedActivity.class);
        page.findViewById(R.id.cv_start_test).performClick();
        // The start tap asks first; the test confirms through the latest dialog's positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // FileDownloader hands its callbacks to the main thread on a delay: move the clock with real time.
        for (int i = 0; i < 200 && NetLogManager.getLogs().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        NetLogBean result = NetLogManager.getLogs().get(0);
        // A speed other than 0Mbps shows that bytes were counted through the shadowed
        // TrafficStats.
        assertNotEquals("0Mbps", result.downloadSpeed);
        assertEquals(page.getString(R.string.mobile_china), result.type);
        assertEquals(result.downloadSpeed, text(page, R.id.tv_download_speed));
        assertEquals(page.getString(R.string.net_speed_test), text(page, R.id.tv_test));
        page.findViewById(R.id.cv_start_test).performClick();
        // A second start opens a new confirm dialog, which is dismissed without confirming.
        assertNotSame(confirm, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main thread has run

        page.findViewById(R.id.iv_more).performClick();
        NetSpeedLogActivity log = open(NetSpeedLogActivity.class, next(page, NetSpeedLogActivity.class));
        RecyclerView rows = logRows(log);
        // The log's first row shows the same speed as the saved entry.
        assertEquals(result.downloadSpeed, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_download)).getText().toString());
        // tv_subtitle clears the log; once the looper has run, both the list and NetLogManager
        // must be empty.
        log.findViewById(R.id.tv_subtitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows.getChildCount());
        assertTrue(NetLogManager.getLogs().isEmpty());
    }

    @Test
    public void logShowsEachDayItsDateOnce() {
        // The second and third entries share a day; saved in this order, they are expected as rows
        // 0 to 2 in the same order.
        for (String time : new String[] {"2026-12-14 09:00:00", "2026-12-15 08:00:00", "2026-12-15 10:30:00"}) {
            NetLogBean bean = new NetLogBean();
            bean.time = time;
            NetLogManager.saveNetLog(bean);
        }
        NetSpeedLogActivity log = open(NetSpeedLogActivity.class, null);
        RecyclerView rows = logRows(log);
        int[] shown = new int[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = rows.getChildAt(i).findViewById(R.id.tv_time).getVisibility();
        }
        // Only the first entry of each day shows its date: the third row, on the same day as the
        // second, hides it with GONE.
        assertArrayEquals(new int[] {View.VISIBLE, View.VISIBLE, View.GONE}, shown);
        assertEquals("2026-12-15", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
    }
}

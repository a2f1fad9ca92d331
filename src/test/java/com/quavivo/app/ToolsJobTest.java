package com.quavivo.app;

import static com.quavivo.app.Screens.next;
import static com.quavivo.app.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.ui.activity.device.BatteryActivity;
import com.quavivo.app.ui.activity.device.CpuInfoActivity;
import com.quavivo.app.ui.activity.device.DeviceInfoActivity;
import com.quavivo.app.ui.activity.device.PhoneNetActivity;
import com.quavivo.app.ui.activity.device.RamInfoActivity;
import com.quavivo.app.ui.activity.device.RomInfoActivity;
import com.quavivo.app.ui.activity.device.ScreenActivity;
import com.quavivo.app.ui.activity.tool.ToolActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ToolsJobTest {
    @BeforeClass
    public static void pointAtStandIn() {
        StandIn.server();
    }

    /** Taps row `row` of the tool grid and opens the screen it starts. */
    private static <T extends Activity> T openTool(int row, Class<T> type) {
        ToolActivity tools = open(ToolActivity.class, null);
        RecyclerView rows = tools.findViewById(R.id.rv_tools);
        rows.getChildAt(row).performClick();
        return open(type, next(tools, type));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void batteryShowsTheChargingState() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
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
        shadowOf(telephony()).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony());
        PhoneNetActivity page = openTool(1, PhoneNetActivity.class);
        assertEquals(page.getString(R.string.mobile_china), text(page, R.id.tv_operators));
        assertEquals("86", text(page, R.id.tv_mobile_country_code));
    }

    @Test
    public void noSimShowsTheNoSimText() {
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        PhoneNetActivity page = openTool(1, PhoneNetActivity.class);
        assertEquals(page.getString(R.string.no_sim), text(page, R.id.tv_mobile_country_code));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deviceAndScreenShowTheScreenSize() {
        DeviceInfoActivity device = openTool(2, DeviceInfoActivity.class);
        assertEquals("robolectric", text(device, R.id.tv_name));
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
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), text(page, R.id.tv_cpu_total_count));
    }

    @Test
    public void memoryAndStorageShowTheirFigures() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1_500_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        RamInfoActivity ram = openTool(5, RamInfoActivity.class);
        assertEquals(Formatter.formatFileSize(app, memory.availMem), text(ram, R.id.tv_remaining_capacity));

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        RomInfoActivity rom = openTool(6, RomInfoActivity.class);
        assertEquals(Formatter.formatFileSize(app, 1000L * 4096), text(rom, R.id.tv_total_ram));
        assertEquals(Formatter.formatFileSize(app, 250L * 4096), text(rom, R.id.tv_remaining_capacity));
    }
}

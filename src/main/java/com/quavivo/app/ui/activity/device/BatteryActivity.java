/*
 * Displays the battery's charging state, kept current by a broadcast receiver that the activity
 * registers in onCreate and unregisters in onDestroy. The receiver listens for battery changed,
 * low and okay broadcasts. On a change, it maps the status extra to a charging, not charging, full
 * or unknown string and writes it to the text view. Because the battery changed broadcast is
 * sticky, the current state arrives as soon as the receiver is registered.
 */
package com.quavivo.app.ui.activity.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity;

import androidx.annotation.Nullable;

public class BatteryActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_battery_state)
    public TextView tv_battery_state;
    /**
     * Created before registration so the same instance can later be passed to unregisterReceiver.
     */
    public BatteryChangedReceiver batteryReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battrey);
        setTitles(R.string.battery, R.string.empty);
        setTitleSize(16);
        batteryReceiver = new BatteryChangedReceiver();
        registerBatteryReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops updates from reaching the views of a finished
        // activity.
        unregisterBatteryReceiver();
        super.onDestroy();
    }

    public class BatteryChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The low-battery action, though it is in the filter, matches neither branch and does
            // nothing.
            if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // Discharging and not charging share one text. A status missing from the intent
                // gives -1, which matches no case, so the text keeps its previous value.
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        tv_battery_state.setText(getString(R.string.charging));
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        tv_battery_state.setText(getString(R.string.not_charging));
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        tv_battery_state.setText(getString(R.string.full));
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        tv_battery_state.setText(getString(R.string.not_charging));
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        tv_battery_state.setText(getString(R.string.unknown));
                        break;
                }
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            } else if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_OKAY)) {
                System.out.println("BatteryChangedReceiver ACTION_BATTERY_OKAY---");
            }

        }
    }

    public final IntentFilter createBatteryIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        return intentFilter;
    }

    public void registerBatteryReceiver() {
        IntentFilter intentFilter = createBatteryIntentFilter();
        registerReceiver(batteryReceiver, intentFilter);
    }

    public void unregisterBatteryReceiver() {
        unregisterReceiver(batteryReceiver);
    }

}

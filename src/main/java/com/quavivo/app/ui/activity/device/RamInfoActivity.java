/*
 * Shows total, available and used RAM as readable sizes. The total comes from the first line of
 * /proc/meminfo, converted from kB to bytes. Available comes from
 * ActivityManager.MemoryInfo.availMem, and used is the total minus available. Each getter reads
 * its source again on every call, so the three values come from slightly different moments.
 */
package com.quavivo.app.ui.activity.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import butterknife.BindView;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import androidx.annotation.NonNull;

public class RamInfoActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_total_ram)
    public TextView tv_total_ram;
    @BindView(R.id.tv_remaining_capacity)
    public TextView tv_remaining_capacity;
    @BindView(R.id.tv_used_capacity)
    public TextView tv_used_capacity;
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_info);
        setTitles(R.string.rom, R.string.empty);
        setTitleSize(16);
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        tv_total_ram.setText(getTotalRam(this));
        tv_remaining_capacity.setText(getAvailableRam(this));
        tv_used_capacity.setText(getUsedRam(this));
    }
    public String getAvailableRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);
    }
    public String getTotalRam(Context context) {
        String path = "/proc/meminfo";
        String firstLine = null;
        Long totalRam = (long) 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            // The first line reads like "MemTotal: 3891236 kB", and splitting on whitespace makes
            // index 1 the kilobyte count. Multiplying by 1024L does the arithmetic in long:
            // 3891236 kB becomes 3984625664 bytes.
            firstLine = br.readLine().split("\\s+")[1];
            totalRam = Integer.valueOf(firstLine) * 1024L;
            br.close();
        } catch (IOException e) {

        }
        return Formatter.formatFileSize(context, totalRam);
    }
    public String getUsedRam(Context context) {
        String path = "/proc/meminfo";
        String firstLine = null;
        Long totalRam = (long) 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = br.readLine().split("\\s+")[1];
            totalRam = Integer.valueOf(firstLine) * 1024L;
            br.close();
        } catch (IOException e) {

        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Example: 3984625664 total minus 1500000000 available gives 2484625664 bytes used. If
        // reading the file failed, the total is 0 and the difference is negative.
        return Formatter.formatFileSize(context, totalRam - mi.availMem);
    }
}

/*
 * Shows the CPU core count and a frequency figure when the screen is created. The core count comes
 * from Runtime.availableProcessors. The frequency string comes from getCpuFrequency, which walks
 * the numbered cpu directories under sysfs, reads each core's current scaling frequency and adds
 * them up. Two static helpers count cpu directories and read core 0's maximum frequency through a
 * cat process.
 */
package com.quavivo.app.ui.activity.device;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import androidx.annotation.Nullable;

public class CpuInfoActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_cpu_frequency)
    public TextView tv_cpu_frequecy;
    @BindView(R.id.tv_cpu_total_count)
    public TextView tv_cpu_total_count;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_info);
        setTitles(R.string.cpu, R.string.empty);
        setTitleSize(16);
        tv_cpu_total_count.setText("" + Runtime.getRuntime().availableProcessors());
        tv_cpu_frequecy.setText("" + getCpuFrequency());
    }

    /**
     * Counts entries named cpu followed by a single digit, so cpu10 and above are not counted. If
     * listing fails, for example because listFiles returns null, the exception is caught and 1 is
     * returned.
     */
    public static int getCpuCoreCount() {
        class CpuCoreCountFilter implements FileFilter {

            @Override
            public boolean accept(File pathname) {
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuCoreCountFilter());
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public String getCpuFrequency() {
        List<Integer> infoList = new ArrayList<>();
        FileReader fr = null;
        int curFrequency = 0;
        try {
            // The loop stops at the first missing cpuN directory, so only cores numbered
            // contiguously from cpu0 are read.
            for (int i = 0; new File("/sys/devices/system/cpu/cpu" + i + "/").exists(); i++) {

                if (!new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/").exists()) {
                    // A core without a cpufreq directory counts as 0 and resets the value carried
                    // to later cores.
                    curFrequency = 0;
                    infoList.add(curFrequency);
                } else {
                    if (new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq").exists()) {
                        fr = new FileReader("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq");
                    } else {
                        // no current frequency file: repeat the previous value
                        infoList.add(curFrequency);
                        continue;
                    }
                    BufferedReader br = new BufferedReader(fr);
                    String text = br.readLine();
                    curFrequency = Integer.parseInt(text.trim());
                    infoList.add(curFrequency);
                    fr.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: cpu0 reads 1800000; cpu1 has cpufreq but no scaling_cur_freq, so it repeats
        // 1800000; cpu2 has no cpufreq, so it adds 0. The result is 3600000KHZ. With no cpu
        // directories at all, it stays 0KHZ.
        String result = "0KHZ";
        if (infoList.size() > 0) {
            int total = 0;
            for (int frequency : infoList) {
                total += frequency;
            }
            result = total + "KHZ";
        }
        return result;
    }

    /**
     * Runs cat on core 0's cpuinfo_max_freq and collects its output in 24-byte chunks, then trims
     * surrounding whitespace. If the process cannot start, it returns N/A.
     */
    public static String readMaxCpuFrequency() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }
}

/*
 * Shows the screen's diagonal in inches, its real resolution, its reduced aspect ratio and its
 * brightness percentage. onCreate first sets the size from getScreenSizeInches, which is cached in
 * diagonalInches and rounded to 2 decimals. It then overwrites that text with calculateScreenSize
 * formatted to one decimal. The ratio divides the width and height by gcd.
 */
package com.quavivo.app.ui.activity.device;

import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import androidx.annotation.NonNull;

public class ScreenActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_screen_size)
    public TextView tv_screen_size;
    @BindView(R.id.tv_screen_resolution)
    public TextView tv_screen_resolution;
    @BindView(R.id.tv_screen_ratio)
    public TextView tv_screen_ratio;
    @BindView(R.id.tv_brightness)
    public TextView tv_brightness;
    public double diagonalInches = 0;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        setTitles(R.string.screen, R.string.empty);
        setTitleSize(16);
        tv_screen_size.setText(getScreenSizeInches()+getString(R.string.inch));
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dpi = new DisplayMetrics();
        display.getRealMetrics(dpi);
        // reduce the real resolution by its greatest common divisor
        int a=gcd(dpi.widthPixels,dpi.heightPixels);
        // Example: 1080 by 2400 has a gcd of 120, giving 9:20.
        tv_screen_ratio.setText(dpi.widthPixels/a+":"+dpi.heightPixels/a);
        tv_screen_resolution.setText(dpi.widthPixels+"*"+dpi.heightPixels);
        double screenSize = calculateScreenSize();
        // The pattern "#.0" keeps one decimal and drops a leading zero, so 6.5795 becomes "6.6"
        // and 0.5 becomes ".5".
        DecimalFormat df = new DecimalFormat("#.0");
        String screenSizeString = df.format(screenSize);
        tv_screen_size.setText(screenSizeString+getString(R.string.inch));
        // The setting is read as 0 to 255, and 255 is used if it is missing. Example: 128 / 255.0
        // × 100 = 50.2, which rounds to 50%.
        int somethingA = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        tv_brightness.setText(Math.round((somethingA / 255.0)*100)+"%");
    }
    /**
     * new BigDecimal(double) keeps the exact binary value, so HALF_UP applies to that value. For
     * example, 6.125 is exact in binary and becomes 6.13.
     */
    public final double roundTo(double value, int decimals) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }
    public double getScreenSizeInches() {
        // Zero means the size has not been computed yet. If the computation fails or yields 0, the
        // next call tries again.
        if (diagonalInches != 0) {
            return diagonalInches;
        }

        try {
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();

            display.getMetrics(displayMetrics);

            Point realSize = new Point();
            display.getRealSize(realSize);

            // 计算对角线英寸数
            float xdpi = displayMetrics.xdpi;
            float ydpi = displayMetrics.ydpi;

            // Example: 1080 px at 400 dpi is 2.7 in, and 2400 px at 400 dpi is 6 in. The diagonal
            // is sqrt(7.29 + 36) = 6.5795, which rounds to 6.58.
            float widthInches = realSize.x / xdpi;
            float heightInches = realSize.y / ydpi;

            double diagonalInchesA = Math.sqrt(widthInches * widthInches + heightInches * heightInches);

            diagonalInches = roundTo(diagonalInchesA, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diagonalInches;
    }
    /**
     * Uses the same formula as getScreenSizeInches, but takes xdpi and ydpi from the resources'
     * DisplayMetrics and returns the result unrounded.
     */
    public final double calculateScreenSize() {
        Point screenSize = new Point();
        getWindowManager()
                .getDefaultDisplay()
                .getRealSize(screenSize);

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        double sizeX = Math.pow(screenSize.x
                / metrics.xdpi, 2);
        double sizeY = Math.pow(screenSize.y
                / metrics.ydpi, 2);
        return Math.sqrt(sizeX + sizeY);
    }
    /**
     * Euclid's method, with negative arguments flipped to positive first. Trace for gcd(1080,
     * 2400): (2400, 1080), then (1080, 240), then (240, 120), then (120, 0), which returns 120.
     * gcd(0, 0) returns 0.
     */
    public int gcd(int p, int q) {
        if (q == 0) {
            return p;
        }

        if (p < 0) {
            return gcd(-p, q);
        }

        if (q < 0) {
            return gcd(p, -q);
        }

        return gcd(q, p % q);
    }
}

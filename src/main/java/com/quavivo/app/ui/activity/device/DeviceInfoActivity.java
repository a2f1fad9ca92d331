/*
 * Fills a device information screen with the device name, screen diagonal in inches, resolution
 * and reduced aspect ratio. Resolution and ratio come first from the display's real metrics. They
 * are then overwritten by getRawWidth and getRawHeight, called through reflection when the display
 * class offers them. The diagonal comes from getScreenInches, which divides the real pixel size by
 * the horizontal and vertical dpi, rounds to two places and caches the result.
 */
package com.quavivo.app.ui.activity.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

import androidx.annotation.Nullable;

public class DeviceInfoActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_screen_size)
    public TextView tv_screen_size;
    @BindView(R.id.tv_screen_resolution)
    public TextView tv_screen_resolution;
    @BindView(R.id.tv_screen_ratio)
    public TextView tv_screen_ratio;
    @BindView(R.id.tv_3d_touch)
    public TextView tv_3d_touch;
    @BindView(R.id.tv_touchid)
    public TextView tv_touchid;
    @BindView(R.id.tv_face_id)
    public TextView tv_face_id;

    /**
     * This indicates the model name, usually the model number.
     */

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * This indicates the developer or the company name that manufactures the product.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * This indicates the overall industrial design.
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * This indicates the industrial name of the design.
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * This indicates the industrial name of the base board.
     */
    public static String getBoard() {
        return Build.BOARD;
    }

    /**
     * This indicates the industrial name of the device.
     */
    public static String getDevice() {
        return Build.DEVICE;
    }


    /**
     * This indicates the build information.
     */
    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * Uses 160 times density as the dots per inch on both axes. For 1080 by 1920 pixels at density
     * 3, sqrt(1080^2 + 1920^2) is about 2202.9, and dividing by 480 gives about 4.59.
     */
    public double calculateDiagonalInches(Activity ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels, 2);
        double y = Math.pow(dm.heightPixels, 2);
        double diagonal = Math.sqrt(x + y);
        diagonal = diagonal / (160 * dm.density);
        return diagonal;
    }

    /**
     * Unlike calculateDiagonalInches, this uses the full display size with separate xdpi and ydpi,
     * and it neither rounds nor caches.
     */
    public final double calculateRealDiagonalInches() {
        // Diagonal size in inches from the real screen size
        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.sqrt(Math.pow(realSize.x / metrics.xdpi, 2) + Math.pow(realSize.y / metrics.ydpi, 2));
    }


    /**
     * 求最大公约数,
     * 既得最简比例
     **/
    public int gcd(int m, int n) {
        if (n == 0) {
            return m;
        }
        if (m < 0) {
            return gcd(-m, n);
        } else if (n < 0) {
            return gcd(m, -n);
        } else {
            return gcd(n, m % n);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        setTitles(R.string.deviveinfo, R.string.empty);
        setTitleSize(16);
        // getDevice returns Build.DEVICE, the device name rather than the model.
        tv_name.setText("" + getDevice());
        tv_screen_size.setText(getScreenInches() + getString(R.string.inch));
        final DisplayMetrics dm = getResources().getDisplayMetrics();

        // 以最大公约数为单位得到比例
        int n = gcd(dm.widthPixels, dm.heightPixels);

        // 获取真实的屏幕分辨率
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics covers the whole display, including areas such as system bars that
        // getDisplayMetrics can leave out.
        display.getRealMetrics(outMetrics);
        n = gcd(outMetrics.widthPixels, outMetrics.heightPixels);
        // Integer division is exact here because n divides both sides; 1080 by 2340 gives 6:13.
        tv_screen_ratio.setText(outMetrics.widthPixels / n + ":" + outMetrics.heightPixels / n);

        tv_screen_resolution.setText(outMetrics.widthPixels + "*" + outMetrics.heightPixels);

        // 通过反射读取原始宽高
        Class c;
        try {
            c = display.getClass();
            // If getRawHeight or getRawWidth is absent, the caught exception leaves the
            // real-metrics text in place; when both exist, their values replace it.
            Method method = c.getMethod("getRawHeight");
            int rawHeight = (Integer) method.invoke(display);
            Method method2 = c.getMethod("getRawWidth");
            int rawWidth = (Integer) method2.invoke(display);
            //total height
            int realHeight = rawHeight;
            int realWidth = rawWidth;
            n = gcd(realWidth, realHeight);
            tv_screen_ratio.setText(realWidth / n + ":" + realHeight / n);
            tv_screen_resolution.setText(realWidth + "*" + realHeight);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * 对double数据进行取精度,四舍五入(ROUND_HALF_UP).
     * <p>
     * For example: <br>
     * double value = 100.345678; <br>
     * double ret = roundDouble(value,4); <br>
     * ret为100.3457 <br>
     *
     * @param value        double数据.
     * @param scale        精度位数(保留的小数位数).
     * @return 精度计算后的数据.
     */
    public final double roundDouble(double value, int scale) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored as slightly less,
        // rounds to 2.67 at scale 2, not 2.68.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
        value = bd.doubleValue();
        return value;
    }

    /**
     * Zero means not yet computed. A failed computation leaves it at zero, so the next call tries
     * again.
     */
    public double cachedScreenInches = 0.0;

    /*
     * 计算屏幕尺寸大小
     */
    public double getScreenInches() {
        if (cachedScreenInches != 0) {
            return cachedScreenInches;
        }
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            Point realSize = new Point();
            display.getRealSize(realSize);

            // With a real size of 1080 by 2340 and 400 dpi on both axes, the sides are 2.7 and
            // 5.85 inches, and sqrt(41.5125), about 6.443, rounds to 6.44.
            cachedScreenInches = roundDouble(Math.sqrt(realSize.x / displayMetrics.xdpi * (realSize.x / displayMetrics.xdpi) + realSize.y / displayMetrics.ydpi * (realSize.y / displayMetrics.ydpi)), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedScreenInches;
    }
}

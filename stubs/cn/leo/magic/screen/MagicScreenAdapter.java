// Stand-in for MagicScreenAdapter (com.github.jarryleo:MagicScreenAdapter, not served): scales the
// app's density so that the screen is the given design width in dp.
package cn.leo.magic.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class MagicScreenAdapter {
    private MagicScreenAdapter() {
    }

    public static void initDesignWidthInDp(int designWidthInDp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float density = (float) metrics.widthPixels / designWidthInDp;
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}

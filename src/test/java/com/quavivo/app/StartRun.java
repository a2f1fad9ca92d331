/*
 * Launches the app's launcher activity under Robolectric and prints what its screen shows, one
 * line per visible view. start resolves the MAIN/LAUNCHER activity through the package manager,
 * builds it with that intent, and idles the main looper so posted work has run. print then walks
 * the decor view recursively and uses idName for each view's resource entry name; every line keeps
 * the same indent.
 */
package com.quavivo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The host's part of a start: launch the manifest's launcher activity and print its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Uses the first matching activity, so the manifest must declare at least one launcher
        // activity.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.getName() + ", showing:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static String idName(View view) {
        try {
            // A view with no id, or whose id has no resource entry, gets an empty name instead of
            // an exception.
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return "";
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        // A text view with text prints its text; any other view prints only when it has an id that
        // neither starts with action_ nor is content.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (id.isEmpty() ? "" : "[" + id + "] ") + ((TextView) view).getText());
        } else if (!id.isEmpty() && !id.startsWith("action_") && !"content".equals(id)) {
            System.out.println(indent + "[" + id + "] " + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}

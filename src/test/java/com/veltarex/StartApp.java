/*
 * Boots the app's launcher activity under Robolectric after starting the backend and chat servers,
 * then prints the started class name and the text of each visible text view in its window. The
 * class comes from the package manager's launch intent, so the test starts whichever activity the
 * manifest marks as the launcher.
 */
package com.veltarex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: App and the launcher activity under Robolectric, with the stand-in servers; prints the screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.startServers();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("started " + cls.getName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first. A view that is not visible ends the walk for its whole
     * subtree. Each visible TextView, including buttons and edit fields, prints its text with a
     * two-space indent.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

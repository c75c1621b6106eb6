/*
 * Launches the app's launcher activity under Robolectric as a device would, draws its window into
 * target/screens/start.png, and prints the visible texts and the option-menu titles. It creates
 * Servers and sets a device id first. It then finds the launcher activity through the package
 * manager instead of naming a class, so it follows whatever the manifest declares. After setup,
 * the main looper gets twenty rounds of 100 ms so that background work can post its results before
 * the screen is drawn.
 */
package com.ralneza.dail4astro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.Servers;

/**
 * Starts the app as Android would: both server stand-ins, then the launcher activity that the
 * manifest names. Saves the screen to target/screens/start.png and prints its texts and menu.
 * Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Created before any activity exists and stopped as the method's last step.
        Servers servers = new Servers();
        // A device has an id of its own; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        // This is the intent a home screen sends: MAIN plus LAUNCHER, limited to this app's
        // package so that launcher activities of other packages cannot match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if no launcher activity is declared the list is empty and
        // this throws IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The component is written into the intent so that the activity's getIntent() carries it.
        // setup() drives the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        // A fixed two seconds of wall time rather than a wait on a condition: each sleep lets
        // other threads finish, then idle() runs what they posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view was never laid out and
        // its width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes draw() put real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getSimpleName() + "; screen saved to target/screens/start.png. Texts on it:");
        printTexts(root);
        System.out.println("Menu:");
        // The PopupMenu only supplies an empty Menu and is never shown. The activity's own
        // onCreateOptionsMenu fills it, so the printed titles are whatever that method adds.
        Menu menu = new PopupMenu(activity, root).getMenu();
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  " + menu.getItem(i).getTitle());
        }
        servers.stop();
    }

    /**
     * Depth-first walk that prints each visible TextView's text, or its hint in brackets when the
     * text is empty. A view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty text with a null hint prints nothing.
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

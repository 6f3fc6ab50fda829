/*
 * Follows the app from its launcher activity through five rounds. Each round sleeps 200 ms of real
 * time and advances the main looper by one second. If the current activity has started another
 * with an explicit component, the round builds that one and continues from it. The last activity
 * reached is the one whose visible texts are printed and whose window is drawn into a bitmap and
 * saved. Native graphics mode makes the canvas draw real pixels.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric,
 * follows the activities it starts, idles the main looper for a few seconds, prints the texts on
 * screen and writes a PNG of the window. Not a test of its own (no *Test name).
 * Before the launch it does what bundletool's local-testing install does (LocalTesting), so the
 * splash screen's play button downloads the module "common" from the split APK the build makes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Done before the launch, so the module is in place when the splash screen asks for it.
        LocalTesting.install("common");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Asks the package manager for activities in this package that answer MAIN with the
        // LAUNCHER category; the first match is launched.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Printed before the assert, so the console output of a run explains the failure.
        if (launchers.isEmpty()) {
            System.out.println("The manifest names no launcher activity yet.");
        }
        assertFalse("no launcher activity", launchers.isEmpty());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Each round reads at most one started intent. Only intents with an explicit component are
        // followed; others are read and dropped.
        for (int second = 0; second < 5; second++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Read from the current activity's shadow, so after a switch the next round reads from
            // the new activity.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started " + next.getComponent().getClassName());
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("On screen (" + activity.getClass().getSimpleName() + "):");
        printTexts(root);
        // At least 1 by 1 pixel, since createBitmap rejects a zero width or height when the window
        // was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and printed in absolute form.
        File png = new File("target/app-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG of the window: " + png);
    }

    /**
     * Walks the view tree depth-first, printing non-empty texts in child order. A view that is not
     * VISIBLE is skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

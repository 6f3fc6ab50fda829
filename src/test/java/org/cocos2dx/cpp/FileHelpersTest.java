/*
 * Covers three small helpers. AssetCopier finds a zip among the assets and unpacks it into a TOBIN
 * folder under the app's external files directory. TimeTracker counts whole hours since a time it
 * stores in preferences. SharedPrefUtil reads booleans as false until they are set. The asset test
 * uses a context whose assets come from an APK file built on the fly.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileHelpersTest {
    /**
     * The application context. Its external files directory is where AssetCopier writes, even when
     * it is handed the wrapper context.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A context whose assets hold one zip, levels.zip, with a nested entry. */
    private Context withZipAsset() throws Exception {
        // The inner zip holds a bare directory entry as well as files in a folder and at the top
        // level, so the unzip must handle all three kinds of entry.
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(inner)) {
            zip.putNextEntry(new ZipEntry("img/"));
            zip.putNextEntry(new ZipEntry("img/a.txt"));
            zip.write("level one".getBytes());
            zip.putNextEntry(new ZipEntry("top.txt"));
            zip.write("top".getBytes());
        }
        // Files stored under assets/ in an APK-shaped zip are what AssetManager.addAssetPath
        // exposes as assets. Here that is levels.zip.
        File apk = File.createTempFile("assets", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/levels.zip"));
            zip.write(inner.toByteArray());
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Only getAssets is overridden. Every other call, such as getExternalFilesDir, goes
        // through to the real application.
        return new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void assetCopierUnzipsNestedEntriesIntoTobin() throws Exception {
        Context context = withZipAsset();
        assertTrue(AssetCopier.isZipFileAvailable(context, "levels.zip"));
        assertFalse(AssetCopier.isZipFileAvailable(context, "other.zip"));

        AssetCopier.unzipFromAssets(context, "levels.zip");
        File tobin = new File(app.getExternalFilesDir(null), "TOBIN");
        assertEquals("level one", Files.readString(new File(tobin, "img/a.txt").toPath()));
        assertEquals("top", Files.readString(new File(tobin, "top.txt").toPath()));
        // The plain destination path has no trailing slash, while the splash variant adds one.
        assertEquals(tobin.getPath(), AssetCopier.getDestinationPath());
        assertEquals(tobin.getPath() + "/", AssetCopier.getDestinationPathSplash(context));
    }

    @Test
    public void timeTrackerCountsWholeHoursSinceTheRecordedCall() {
        TimeTracker tracker = new TimeTracker(app);
        // 400000 hours is about 45 years, so a tracker with no recorded call counts the last call
        // as decades old.
        assertTrue(tracker.hoursSinceLastCall() > 400000);
        tracker.recordCallTime();
        assertEquals(0, tracker.hoursSinceLastCall());
        app.getSharedPreferences("MyPrefs", 0).edit()
                .putLong("lastCalledTime", System.currentTimeMillis() - 5_400_000L).apply();
        assertEquals(1, new TimeTracker(app).hoursSinceLastCall());
    }

    @Test
    public void sharedPrefUtilReadsFalseUntilSet() {
        // SharedPrefUtil is a Kotlin object and is reached through INSTANCE. A key that was never
        // set reads as false.
        assertFalse(SharedPrefUtil.INSTANCE.getBoolean(app, "permission_asked"));
        SharedPrefUtil.INSTANCE.setBoolean(app, "permission_asked", true);
        assertTrue(SharedPrefUtil.INSTANCE.getBoolean(app, "permission_asked"));
    }
}

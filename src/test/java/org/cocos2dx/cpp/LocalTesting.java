/*
 * Other tests call install() before opening a screen that requests modules, then await() to wait
 * for the outcome. module() can add a module's APK partway through a test so that a later retry
 * succeeds. field() and setStatic() read and write private state by reflection.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What bundletool's local-testing install does for the split-install library: the application
 * meta-data local_testing_dir, and module APK files in getExternalFilesDir(null)/local_testing
 * (the split that the build makes, target/local_testing/common.apk, serves for every module).
 */
public final class LocalTesting {
    private LocalTesting() {
    }

    static File install(String... modules) throws Exception {
        // The library keeps its manager in static fields, which Robolectric's shared class loader
        // carries from one test to the next; cleared, each test gets a manager for its own files.
        for (String name : new String[]{"zzu", "zzx", "testing.FakeSplitInstallManagerFactory"}) {
            for (Field field : Class.forName("com.google.android.play.core.splitinstall." + name).getDeclaredFields()) {
                // Only static, non-final fields are cleared, since reflection cannot set a static
                // final field.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // The key is written into both ApplicationInfo objects, so it is found whichever one is
        // read.
        for (ApplicationInfo ai : new ApplicationInfo[]{info, app.getApplicationInfo()}) {
            // metaData is null when there are no meta-data entries, so a Bundle is created before
            // the key is added.
            if (ai.metaData == null) {
                ai.metaData = new Bundle();
            }
            ai.metaData.putString("local_testing_dir", "local_testing");
        }
        // The folder name matches the meta-data value and sits in the app's external files
        // directory.
        File dir = new File(app.getExternalFilesDir(null), "local_testing");
        dir.mkdirs();
        for (String module : modules) {
            module(dir, module);
        }
        return dir;
    }

    static void module(File dir, String module) throws Exception {
        // The source path is relative to the working directory, so tests must run from the folder
        // that holds target/. REPLACE_EXISTING allows the same module to be copied again.
        Files.copy(new File("target/local_testing/common.apk").toPath(), new File(dir, module + ".apk").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Sets a static field, private ones too (state that lasts a process, reset between tests). */
    static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on owner itself, not inherited ones, and
        // throws NoSuchFieldException for any other name.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The cast is unchecked. If T is the wrong type, the error appears as a ClassCastException
     * where the result is assigned, and fields of superclasses are not found.
     */
    public static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Idles the main looper until the condition holds (the library reports from a background thread). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds, each with 50 ms of real sleep and 100 ms of looper time: about
        // 5 seconds of real time and 10 of simulated time. The final check is returned so the
        // caller can assert on it.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }
}

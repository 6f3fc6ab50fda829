/*
 * Holds process-wide static state for the caller card feature: the host application, an event
 * listener, a container reference and a custom settings activity class. All of it is reached
 * through the single INSTANCE, whose instance methods read and write the shared statics.
 * initializeCallerCard is the setup entry and should run first, because
 * getLogoFromSharedPreferences depends on the application it stores. The settings activity class
 * is kept both in memory and in prefs by name, so it can be rebuilt with Class.forName when read
 * back. Checked PackageManager and reflection exceptions are rethrown unchecked through
 * sneakyThrow.
 */
package com.dalvodex.card;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalvodex.card.activity.CallerCadSettingsActivity;
import com.dalvodex.card.extensions.CallerCadContextKt;
import com.dalvodex.card.keep.CallerContainer;
import com.dalvodex.card.keep.CallerFirebaseEventListener;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

@Keep
public final class CallerCadUtils {

    /**
     * All fields are static, so every call made through INSTANCE reads and writes the same shared
     * state.
     */
    public static final CallerCadUtils INSTANCE = new CallerCadUtils();
    public static final String SDKVersion = "2.2.4";
    /**
     * Holds whatever was last passed to setMCallerCadContainerFragment or setCallerCardFragment,
     * which both assign this same field.
     */
    @SuppressLint("StaticFieldLeak")
    public static CallerContainer mCallerCadContainerFragment = null;
    private static CallerFirebaseEventListener firebaseeventlistener = null;
    private static Application callerCadApplication = null;
    private static Class<?> engageActivityClass = null;

    private CallerCadUtils() {
    }

    public CallerContainer getMCallerCadContainerFragment() {
        return mCallerCadContainerFragment;
    }

    public void setMCallerCadContainerFragment(CallerContainer callerCadContainerFragment) {
        mCallerCadContainerFragment = callerCadContainerFragment;
    }

    /**
     * Does nothing until a listener is set, and swallows any exception the listener throws, so
     * reporting an event never fails its caller.
     */
    public static void CallerCardEvent(@NonNull String string) {
        try {
            if (firebaseeventlistener != null) firebaseeventlistener.onEventListen(string);
        } catch (Exception ignored) {
        }
    }

    public Class<?> getEngageActivityClass() {
        return engageActivityClass;
    }

    public Application getCallerCadApplication() {
        return callerCadApplication;
    }

    public void setCallerCadApplication(Application callerCadApplication) {
        CallerCadUtils.callerCadApplication = callerCadApplication;
    }

    public void setCallerCadCustomSettingClickActivity(
            @NonNull Context mContext,
            @NonNull Class<?> activityClass
    ) {
        // Stored in memory for getEngageActivityClass and persisted by getName, which for a nested
        // class gives the Outer$Inner form that Class.forName accepts.
        CallerCadUtils.engageActivityClass = activityClass;
        CallerCadContextKt.getPrefs(mContext).setEngageActivityClass(activityClass.getName());
    }

    public Class<?> getCallerCadCustomSettingClickActivity(@NonNull Context mContext) {
        try {
            // The in-memory field is always overwritten, and it is reset to null when prefs hold
            // no name; a stored name whose class no longer exists throws ClassNotFoundException
            // unchecked.
            String engageActivityClass = CallerCadContextKt.getPrefs(mContext).getEngageActivityClass();
            CallerCadUtils.engageActivityClass = engageActivityClass != null ? Class.forName(engageActivityClass) : null;
            return CallerCadUtils.engageActivityClass;
        } catch (ClassNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public CallerFirebaseEventListener getFirebaseeventlistener() {
        return firebaseeventlistener;
    }

    public void setCallerCardFragment(CallerContainer callerCadContainerFragment) {
        mCallerCadContainerFragment = callerCadContainerFragment;
    }

    public void setEngageActivityClass(Class<?> engageActivityClass) {
        CallerCadUtils.engageActivityClass = engageActivityClass;
    }

    public void setFirebaseeventlistener(CallerFirebaseEventListener firebaseeventlistener) {
        CallerCadUtils.firebaseeventlistener = firebaseeventlistener;
    }

    public void hasContactPermissionInManifest(@NonNull Context context) {
        // Returns nothing; the manifest check result is written to prefs as the contact permission
        // flag.
        CallerCadContextKt.getPrefs(context).setContactpermission(hasPermissionInManifest(context));
    }

    public boolean hasPermissionInManifest(@NonNull Context context) {
        try {
            String[] permissions =
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(),
                            PackageManager.GET_PERMISSIONS
                    ).requestedPermissions;
            // A null array means the manifest requests no permissions at all, and in that case the
            // method returns false.
            if (permissions != null && permissions.length != 0) {
                for (String value : permissions) {
                    if (Manifest.permission.READ_CONTACTS.equals(value)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            // Raised when the context's own package name cannot be found; it is rethrown
            // unchecked.
            throw sneakyThrow(e);
        }
    }

    public void initializeCallerCard(
            Application application,
            CallerFirebaseEventListener listener
    ) {
        // The application is stored before anything else runs, so getCallerCadApplication is set
        // even if MobileAds.initialize fails; the listener is assigned last, and until then
        // CallerCardEvent drops events.
        callerCadApplication = application;
        MobileAds.initialize(application);
        hasContactPermissionInManifest(application);
        firebaseeventlistener = listener;

    }

    /**
     * Reads no preferences: it returns the launcher icon of the stored application's package.
     * requireNonNull throws if no application was set, and the method returns null when the
     * package lookup fails.
     */
    public Drawable getLogoFromSharedPreferences(@NonNull Context context) {
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(
                    Objects.requireNonNull(callerCadApplication).getPackageName(),
                    0
            );
            drawable = pm.getApplicationIcon(ai);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public void openCallerCadSettingScreen(@NonNull Context context) {
        Intent intent = new Intent(context, CallerCadSettingsActivity.class);
        // NEW_TASK lets a non-activity context such as the application start this screen;
        // SINGLE_TOP reuses an instance already on top instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type lets callers write "throw
        // sneakyThrow(e)", so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}

package ads.instant;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import com.google.android.gms.internal.ads.dm0;
import com.google.android.gms.internal.ads.rc0;
import com.google.android.gms.internal.ads.vl0;

import platform.PlatformChecks;

/**
 * Works out once whether the app runs as an instant app, and reuses the answer per application
 * context.
 */
public final class InstantAppDetector implements dm0 {
    public static final rc0 cache = new rc0(0);
    public static final InstantAppDetector instance = new InstantAppDetector();

    public static Context appContext;
    public static Boolean instantAppCache;

    /**
     * Synchronized so the cached context and result are always read and written as a pair.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();

        // Using the previously cached value
        if (appContext != null) {
            // A hit needs the same application context instance. Any other instance forces a fresh
            // check.
            if (instantAppCache != null && appContext == applicationContext) {
                return instantAppCache;
            }
        }
        instantAppCache = null;
        if (PlatformChecks.isAtLeastO()) {
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
        } else {
            // See if InstantAppsRuntime is present.
            // If it is, this may be an Instant App.
            try {
                // Uses the caller's class loader, not the application context's.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                instantAppCache = Boolean.FALSE;
            }
        }
        // If a check throws, the old context is kept with a null result, so the next call checks
        // again.
        appContext = applicationContext;
        return instantAppCache;
    }

    /**
     * Copies the hint of the nearest ancestor that provides one into the editor info,
     * if an input connection exists and no hint is set yet.
     */
    public static void applyHintText(View view, EditorInfo outAttrs, InputConnection ic) {
        if (ic != null && outAttrs.hintText == null) {
            // Walks up only while parents are Views. The nearest WithHint supplies the hint.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    outAttrs.hintText = ((WithHint) parent).getHint();
                    return;
                }
            }
        }
    }

    @Override
    public void e(Object o) {
        ((vl0) o).i();
    }
}

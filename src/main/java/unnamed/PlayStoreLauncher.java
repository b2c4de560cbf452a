package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.safedk.android.utils.Logger;

public abstract class PlayStoreLauncher {
    /**
     * Returns a Result holding success or the caught failure; on failure the fallback URL is
     * opened, so the caller still gets the failure value.
     */
    public static final Object openPlayStorePage(Context context, String id, String fallbackUrl) {
        Object createFailure;
        l56.i(context, "context");
        l56.i(id, "id");
        l56.i(fallbackUrl, "fallbackUrl");
        try {
            Result2.Companion companion = Result2.Companion;
            // Any Throwable from parsing or starting the activity, such as a device with no store
            // app, is caught below.
            startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + id)));
            createFailure = Result2.constructor_impl(qjc.a);
        } catch (Throwable th) {
            Result2.Companion companion2 = Result2.Companion;
            createFailure = Result2.constructor_impl(cca.a(th));
        }
        // Fall back to the web page when the store app could not be opened
        if (Result2.exceptionOrNull_impl(createFailure) != null) {
            UiUtilsKt.openUrl(context, fallbackUrl, false, false, 12, null);
        }
        return createFailure;
    }

    /**
     * Bit 2 of the mask selects the default id and bit 4 the default web URL; bit 1, the context,
     * has no default.
     */
    public static Object openPlayStorePage$default(Context context, String id, String fallbackUrl, int mask, Object marker) {
        if ((mask & 2) != 0) {
            id = "pdb.app";
        }
        if ((mask & 4) != 0) {
            fallbackUrl = "https://play.google.com/store/apps/details?id=pdb.app";
        }
        return openPlayStorePage(context, id, fallbackUrl);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped silently, which the caller records as success.
        if (!(intent == null)) {
            context.startActivity(intent);
        }
    }
}

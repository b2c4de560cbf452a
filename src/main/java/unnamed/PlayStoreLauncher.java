package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.safedk.android.utils.Logger;

public abstract class PlayStoreLauncher {
    public static final Object openPlayStorePage(Context context, String id, String fallbackUrl) {
        Object createFailure;
        Intrinsics.i(context, "context");
        Intrinsics.i(id, "id");
        Intrinsics.i(fallbackUrl, "fallbackUrl");
        try {
            Result2.Companion companion = Result2.Companion;
            startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + id)));
            createFailure = Result2.constructor_impl(kotlin.Unit.INSTANCE);
        } catch (Throwable th) {
            Result2.Companion companion2 = Result2.Companion;
            createFailure = Result2.constructor_impl(kotlin.ResultKt.createFailure(th));
        }
        // Fall back to the web page when the store app could not be opened
        if (Result2.exceptionOrNull_impl(createFailure) != null) {
            UiUtilsKtKt.openUrl(context, fallbackUrl, false, false);
        }
        // Returns the failure even after the fallback opened, so callers can still tell the store
        // app did not start.
        return createFailure;
    }

    /**
     * Bit 2 replaces id and bit 4 replaces fallbackUrl; mask 6 sets both, so the null arguments
     * passed below never reach openPlayStorePage.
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

    /** The app's own store page (its web page when no store app opens it). */
    public static Object openPlayStorePage(Context context) {
        return openPlayStorePage$default(context, null, null, 6, null);
    }

    public static Object launch(Context context) {
        return openPlayStorePage(context);
    }

    /**
     * A null intent is skipped, so nothing starts and no exception reaches the caller.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (!(intent == null)) {
            context.startActivity(intent);
        }
    }
}

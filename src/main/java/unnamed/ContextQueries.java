package unnamed;

import android.content.Context;
import android.provider.Settings;

/** Reads a named value of the device's settings (GlasResultTask asks for "GLAS"). */
public final class ContextQueries {
    /** The named secure setting, or the default when the device has none under that name. */
    public static String query(Context context, String name, String defaultValue) {
        String value = Settings.Secure.getString(context.getContentResolver(), name);
        return value != null ? value : defaultValue;
    }
}

/*
 * Supplies the flag configuration string stored in SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

public final class FlagConfigSource implements ConfigSupplier {
    public final SharedPreferences preferences;

    public FlagConfigSource(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public final Object getFlagConfiguration() {
        return this.preferences.getString("flag_configuration", "{}");
    }
}

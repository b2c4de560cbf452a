package unnamed;

import android.content.ContentResolver;

public abstract class ContentResolverUtil {
    public static final SettingsReader provider = SettingsReaders.create();

    public static String query(ContentResolver contentResolver, String uri, String selection) {
        return provider.getString(contentResolver, uri, null);
    }
}

package unnamed;

import android.os.Bundle;

import java.util.Map;

/** The asset pack service client: its connection, the app's package name and its logger. */
public final class PackSyncService {
    private static final PlayCoreLogger LOGGER = new PlayCoreLogger("AssetPackService");

    private final ServiceConnectionManager connector;
    private final String packageName;

    public PackSyncService(ServiceConnectionManager connector, String packageName) {
        this.connector = connector;
        this.packageName = packageName;
    }

    public static ServiceConnectionManager getConnector(PackSyncService client) {
        return client.connector;
    }

    public static String getPackageName(PackSyncService client) {
        return client.packageName;
    }

    public static PlayCoreLogger getLogger() {
        return LOGGER;
    }

    /** The packs (name to version) as the bundle the service reads. */
    public static Bundle toParcelable(Map packs) {
        Bundle bundle = new Bundle();
        for (Object entry : packs.entrySet()) {
            Map.Entry pack = (Map.Entry) entry;
            bundle.putLong((String) pack.getKey(), ((Number) pack.getValue()).longValue());
        }
        return bundle;
    }
}

/*
 * Holds the four values a service is built from: its context, the SDK's version info, its settings
 * and its executor. All are public final fields set once by the constructor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;

/** What ServiceFactory builds: the context, the SDK's version info, its settings and executor. */
public final class ContextService {
    public final Context context;
    public final VersionInfoParcel versionInfo;
    public final ServiceSettings settings;
    public final Executor executor;

    public ContextService(Context context, VersionInfoParcel versionInfo, ServiceSettings settings, Executor executor) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.settings = settings;
        this.executor = executor;
    }
}

package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

/** Gives the ads SDK's version info (ServiceFactory). */
public interface VersionInfoProvider {
    VersionInfoParcel getVersionInfo();
}

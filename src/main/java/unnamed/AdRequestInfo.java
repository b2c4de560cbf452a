/*
 * Holds every input an ad request is made from as final fields set once: the request config, the
 * SDK's version info, the app's ApplicationInfo and PackageInfo, the ids, the SDK's util settings,
 * and the app, device and identifier info.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzg;

import java.util.List;

/** What an ad request is made from (AdRequestFactory): the app, the device, the SDK's settings and ids. */
public final class AdRequestInfo {
    public final RequestConfig config;
    public final VersionInfoParcel versionInfo;
    public final ApplicationInfo applicationInfo;
    public final String uniqueId;
    public final List items;
    public final PackageInfo packageInfo;
    public final LazyValue cache;
    public final zzg settings;
    public final String stringValue;
    public final AdsAppConfig appConfig;
    public final DeviceInfo deviceInfo;
    public final IdentifierInfo identifierInfo;

    /**
     * Takes its twelve arguments in the same order as the fields and stores each as given. Nothing
     * is checked, so a null argument stays null in its field.
     */
    public AdRequestInfo(RequestConfig config, VersionInfoParcel versionInfo, ApplicationInfo applicationInfo, String uniqueId, List items, PackageInfo packageInfo, LazyValue cache, zzg settings, String stringValue, AdsAppConfig appConfig, DeviceInfo deviceInfo, IdentifierInfo identifierInfo) {
        this.config = config;
        this.versionInfo = versionInfo;
        this.applicationInfo = applicationInfo;
        this.uniqueId = uniqueId;
        this.items = items;
        this.packageInfo = packageInfo;
        this.cache = cache;
        this.settings = settings;
        this.stringValue = stringValue;
        this.appConfig = appConfig;
        this.deviceInfo = deviceInfo;
        this.identifierInfo = identifierInfo;
    }
}

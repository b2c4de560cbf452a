/*
 * Builds a fresh AdRequestInfo on every get() call by reading each injected provider once, in a
 * fixed order, and passing the results straight into the AdRequestInfo constructor. The
 * constructor receives twelve providers in a different order from the eleven fields and keeps all
 * but the fifth. Several providers are cast to specific provider types and called through their
 * own methods, so the objects wired in must really be of those types. The item list does not come
 * from any field; it is fetched from a static call. The cache provider is wrapped rather than
 * read.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.List;

import javax.inject.Provider;

public final class AdRequestFactory implements Provider {

    public final Provider applicationInfoProvider;
    public final Provider packageInfoProvider;
    public final Provider identifierProvider;
    public final Provider uniqueIdProvider;
    public final Provider versionProvider;
    public final Provider appConfigProvider;
    public final Provider settingsProvider;
    public final Provider cacheProvider;
    public final Provider stringProvider;
    public final Provider deviceProvider;
    public final Provider configProvider;

    // The fifth provider is accepted but not used.
    public AdRequestFactory(
            Provider configProvider,
            Provider versionProvider,
            Provider applicationInfoProvider,
            Provider uniqueIdProvider,
            Provider unusedProvider,
            Provider packageInfoProvider,
            Provider cacheProvider,
            Provider settingsProvider,
            Provider stringProvider,
            Provider appConfigProvider,
            Provider deviceProvider,
            Provider identifierProvider) {
        // Arguments are matched to fields by name, not by position, so the field order does not
        // match the constructor's parameter order.
        this.configProvider = configProvider;
        this.versionProvider = versionProvider;
        this.applicationInfoProvider = applicationInfoProvider;
        this.uniqueIdProvider = uniqueIdProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.stringProvider = stringProvider;
        this.appConfigProvider = appConfigProvider;
        this.deviceProvider = deviceProvider;
        this.identifierProvider = identifierProvider;
    }

    @Override
    public final AdRequestInfo get() {
        RequestConfig config = (RequestConfig) this.configProvider.get();
        // These casts decide which concrete type each field must hold; a provider of any other
        // type makes get() fail with ClassCastException.
        VersionInfoParcel versionInfo = ((VersionInfoProvider) this.versionProvider).getVersionInfo();
        ApplicationInfo applicationInfo = ((ApplicationInfoProvider) this.applicationInfoProvider).get();
        String uniqueId = ((UniqueIdProvider) this.uniqueIdProvider).get();
        // The list is not injected: each call takes it from DefaultListProvider.provide().
        List items = (List) DefaultListProvider.provide();
        PackageInfo packageInfo = (PackageInfo) this.packageInfoProvider.get();
        // The cache provider is adapted and wrapped by LazyProviders.lazy, so AdRequestInfo
        // receives a LazyValue wrapper instead of a value read here.
        LazyValue lazyCache = LazyProviders.lazy(ProviderAdapter.adapt(this.cacheProvider));
        com.google.android.gms.ads.internal.util.zzg settings = ((AdsUtilProvider) this.settingsProvider).get();
        String stringValue = (String) this.stringProvider.get();
        AdsAppConfig appConfig = ((AppConfigProvider) this.appConfigProvider).get();
        DeviceInfo deviceInfo = ((DeviceInfoProvider) this.deviceProvider).getDeviceInfo();
        IdentifierInfo identifierInfo = (IdentifierInfo) this.identifierProvider.get();
        // The argument order must match the AdRequestInfo constructor exactly, because several
        // arguments share a type, such as the two Strings.
        return new AdRequestInfo(config, versionInfo, applicationInfo, uniqueId, items, packageInfo, lazyCache, settings, stringValue, appConfig, deviceInfo, identifierInfo);
    }
}

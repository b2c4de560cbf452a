package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

/** The ad dictionary loader AdDictionaryProvider makes: its context, the SDK-constants function and the version info. */
public final class AdDictionaryLoaderImpl implements AdDictionaryLoader {
    public final Context context;
    public final AdFunction sdkConstantsFunction;
    public final VersionInfoParcel versionInfo;

    public AdDictionaryLoaderImpl(Context context, AdFunction sdkConstantsFunction, VersionInfoParcel versionInfo) {
        this.context = context;
        this.sdkConstantsFunction = sdkConstantsFunction;
        this.versionInfo = versionInfo;
    }
}

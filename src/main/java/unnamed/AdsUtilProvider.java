package unnamed;

import com.google.android.gms.ads.internal.util.zzg;

import javax.inject.Provider;

/** Gives the ads SDK's util settings (AdRequestFactory). */
public interface AdsUtilProvider extends Provider<zzg> {
}

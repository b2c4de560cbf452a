package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzs;

/** The ad request component AdRequestBuilder2 builds: its parent component, context, ad unit and ad size. */
public final class AdRequestComponentImpl implements AdRequestComponent {
    public final ComponentParent parent;
    public final Context context;
    public final String adUnitId;
    public final zzs adSize;

    public AdRequestComponentImpl(ComponentParent parent, Context context, String adUnitId, zzs adSize, ModuleArg moduleArg) {
        this.parent = parent;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }
}

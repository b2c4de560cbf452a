/*
 * Fluent builder for an AdRequestComponent. Each setter rejects null at once and returns this.
 * build refuses to run until context, ad unit id and ad size have all been set, then passes them
 * with the parent to the component.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

import com.google.android.gms.ads.internal.client.zzs;

public final class AdRequestBuilder2 implements AdServiceBuilder {
    public zzs adSize;
    public String adUnitId;
    public Context context;
    public final ComponentParent parent;

    public AdRequestBuilder2(ComponentParent componentParent, ModuleArg moduleArg) {
        this.parent = componentParent;
    }

    @Override
    public final AdServiceBuilder setAdSize(zzs zzsVar) {
        // getClass() throws NullPointerException on a null argument, so a null ad size fails here
        // rather than later in build.
        zzsVar.getClass();
        this.adSize = zzsVar;
        return this;
    }

    @Override
    public final AdServiceBuilder setContext(Context context) {
        context.getClass();
        this.context = context;
        return this;
    }

    @Override
    public final AdServiceBuilder setAdUnitId(String str) {
        str.getClass();
        this.adUnitId = str;
        return this;
    }

    @Override
    public final AdRequestComponent build() {
        // checkBuilderRequirement throws IllegalStateException naming the missing type if that
        // field is still null. So setContext, setAdUnitId and setAdSize must each run before
        // build.
        Preconditions.checkBuilderRequirement(this.context, Context.class);
        Preconditions.checkBuilderRequirement(this.adUnitId, String.class);
        Preconditions.checkBuilderRequirement(this.adSize, zzs.class);
        return new AdRequestComponentImpl(this.parent, this.context, this.adUnitId, this.adSize, null);
    }
}

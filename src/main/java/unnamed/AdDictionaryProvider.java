/*
 * Builds an AdDictionaryLoader on each get call from two providers. The first provider must be a
 * ContextProvider and supplies the Context; the second supplies SdkParams. These, with the package
 * VersionInfoParcel, go to the FunctionFactory that zzv.zzg().b returns. The loader is handed the
 * sdkConstants function and the same Context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzv;

public final class AdDictionaryProvider implements Provider7 {
    public final Provider3 contextProvider;
    public final Provider3 paramsProvider;

    public AdDictionaryProvider(Provider3 provider3, Provider3 provider32) {
        this.contextProvider = provider3;
        this.paramsProvider = provider32;
    }

    @Override
    public final AdDictionaryLoader get() {
        // The cast throws ClassCastException unless the context provider is a ContextProvider.
        Context contextA = ((ContextProvider) this.contextProvider).getContext();
        SdkParams sdkParams = (SdkParams) this.paramsProvider.get();
        FunctionFactory factory = zzv.zzg().b(contextA, VersionInfoParcel.forPackage(), sdkParams);
        // The same DEFAULT converter serves as both the request and the response converter of each
        // function created below.
        JsonConverter converter = JsonConverters.DEFAULT;
        factory.create("google.afma.request.getAdDictionary", converter, converter);
        // A second factory is obtained here; only the function it creates reaches the returned
        // loader.
        AdFunction sdkConstantsFunction = zzv.zzg().b(contextA, VersionInfoParcel.forPackage(), sdkParams)
                .create("google.afma.sdkConstants.getSdkConstants", converter, converter);
        return new AdDictionaryLoaderImpl(contextA, sdkConstantsFunction, VersionInfoParcel.forPackage());
    }
}

/*
 * Starts native ad loads. load checks the request, fills the shared request builder with the
 * request, a timing bundle and the ad count, then assembles a per-request component from context,
 * event and listener modules. The component's pipeline is started inside a LoadTask, and a
 * NativeLoadCallback reports the outcome to the caller's listener. Problems found before the build
 * go to the error listener asynchronously through the config executor, and load returns false.
 * currentTask keeps the latest started load so isLoading can query it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.client.zzcm;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzv;

public final class NativeAdLoader implements AdLoader {
    public final AdListenerHub callbacks;
    public final Context context;
    public final AdAnalytics analytics;
    public final RequestConfigBuilder requestBuilder;
    /**
     * Null until the first successful load, which isLoading reports as not loading; each later
     * load replaces it.
     */
    public LoadTask currentTask;
    public final AdClientComponent config;

    public NativeAdLoader(AdClientComponent config, Context context, AdListenerHub callbacks, RequestConfigBuilder requestBuilder) {
        this.config = config;
        this.context = context;
        this.callbacks = callbacks;
        this.requestBuilder = requestBuilder;
        this.analytics = config.getAnalytics();
        // Set once here, so every config built from this builder carries the hub's ad listener.
        requestBuilder.setAdListener(callbacks.getAdListener());
    }

    public static AdClientComponent getConfig(NativeAdLoader loader) {
        return loader.config;
    }

    public static AdListenerHub getCallbacks(NativeAdLoader loader) {
        return loader.callbacks;
    }

    public static AdAnalytics getAnalytics(NativeAdLoader loader) {
        return loader.analytics;
    }

    @Override
    public final boolean load(zzm adRequest, String adUnitId, LoadOptions options, LoadListener listener) {
        zzv.zzq();
        // When zzs.zzH(context) holds and the request has no app ID, error code 4 is posted to the
        // executor. The listener therefore hears of it only after load has already returned false.
        if (zzs.zzH(this.context) && adRequest.zzs == null) {
            com.google.android.gms.ads.internal.util.client.zzm.zzg("Failed to load the ad because app ID is missing.");
            this.config.getExecutor().execute(() -> this.callbacks.getErrorListener().onAdFailedToLoad(AdErrors.create(4, null, null)));
            return false;
        }
        // A null ad unit ID is reported the same way, with error code 6.
        if (adUnitId == null) {
            com.google.android.gms.ads.internal.util.client.zzm.zzg("Ad unit ID should not be null for NativeAdLoader.");
            this.config.getExecutor().execute(() -> this.callbacks.getErrorListener().onAdFailedToLoad(AdErrors.create(6, null, null)));
            return false;
        }
        AdRequestChecks.apply(this.context, adRequest.zzf);
        // Test mode is switched on only when both the flag and the request's zzf are set.
        if ((Boolean) zzbe.zzc().a(Flags.NATIVE_TEST_FLAG) && adRequest.zzf) {
            this.config.getTestSettings().setTestMode(true);
        }
        // options must be a NativeLoadOptions, or this cast throws.
        int adCount = ((NativeLoadOptions) options).adCount;
        // Both timing events share a single timestamp.
        Long now = Long.valueOf(zzv.zzC().currentTimeMillis());
        Bundle bundle = BundleUtil.bundleOf(new Pair<>(TimingEvent.PUBLIC_API_CALL.getKey(), now), new Pair<>(TimingEvent.DYNAMITE_ENTER.getKey(), now));
        RequestConfigBuilder requestBuilder = this.requestBuilder;

        // The builder is shared across calls, so each load overwrites the previous request,
        // timings and count before build.
        requestBuilder.setAdRequest(adRequest);
        requestBuilder.setTimings(bundle);
        requestBuilder.setAdCount(adCount);
        Context context = this.context;
        RequestConfig adMetadata = requestBuilder.build();
        AdTrace detectionResult = AdTraces.start(context, RequestKeys.keyOf(adMetadata), 8, adRequest);
        zzcm clientListener = adMetadata.clientListener;
        // Only a config that carries a client listener replaces the one on the hub's ad listener.
        if (clientListener != null) {
            this.callbacks.getAdListener().setClientListener(clientListener);
        }

        ComponentBuilder clientBuilder = this.config.newComponentBuilder();
        ContextModuleBuilder contextBuilder = new ContextModuleBuilder();
        contextBuilder.setContext(this.context);
        contextBuilder.setRequestConfig(adMetadata);
        clientBuilder.setContextModule(contextBuilder.build());

        EventModuleBuilder eventBuilder = new EventModuleBuilder();
        eventBuilder.addListener(this.callbacks.getAdListener(), this.config.getExecutor());
        clientBuilder.setEventModule(eventBuilder.build());

        clientBuilder.setListenerSet(this.callbacks.getListenerSet());
        clientBuilder.setExtraModule(new ExtraModule(null));

        NativeAdComponent client = clientBuilder.build();
        RequestTracker tracker = null;
        // With tracking off, tracker stays null and is passed to the callback as null.
        if ((Boolean) TrackingFlags.ENABLED.get()) {
            tracker = client.getTracker();
            tracker.setFormat(8);
            tracker.setRequestAgent(adRequest.zzp);
            tracker.setRequestExtras(adRequest.zzm);
        }
        this.config.getLoadCounter().add(1);
        AdLoadPipeline pipeline;
        // The pipeline's start result for its own request is wrapped with the current dispatcher
        // and the background executor. The callback is attached afterwards with the same tracker,
        // trace and component.
        this.currentTask = new LoadTask(Dispatchers2.current(), this.config.getBackgroundExecutor(), (pipeline = client.getPipeline()).start(pipeline.getRequest()));
        this.currentTask.setCallback(new NativeLoadCallback(this, listener, tracker, detectionResult, client));
        return true;
    }

    @Override
    public final boolean isLoading() {
        LoadTask task = this.currentTask;
        return task != null && task.isRunning();
    }
}

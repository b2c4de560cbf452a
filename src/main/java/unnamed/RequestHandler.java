/*
 * Runs one ad request. The builder factory, ad format, event sink, listener and config are fixed
 * at construction and reused on every execute call.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzbe;

public final class RequestHandler extends RequestHandlerBase {
    public final BuilderFactory builderFactory;
    public final RequestBuilder requestBuilder;
    public final AdFormat adFormat;
    public final SetProvider eventSink;
    public final RequestListener listener;
    public final RequestConfig config;

    public RequestHandler(BuilderFactory builderFactory, RequestBuilder requestBuilder, AdFormat adFormat, SetProvider eventSink, RequestListener listener, RequestConfig config) {
        this.builderFactory = builderFactory;
        this.requestBuilder = requestBuilder;
        this.adFormat = adFormat;
        this.eventSink = eventSink;
        this.listener = listener;
        this.config = config;
    }

    /**
     * The order of steps matters: the request builder is filled before build() is called on it,
     * because the built request goes into the component. Each call overwrites the values that
     * earlier calls set on the same requestBuilder.
     */
    @Override
    public final Session execute(AdRequestInfo request, Bundle additionalData, Config config, RequestCallback callback) {
        this.requestBuilder.setRequest(request);
        this.requestBuilder.setExtras(additionalData);
        this.requestBuilder.setCallback(new RequestCallbacks(callback, config, this.listener));
        // The stored config is applied only when the Boolean obtained for
        // Flags.APPLY_REQUEST_CONFIG is true; otherwise setConfig is not called here.
        if(((Boolean)zzbe.zzc().a(Flags.APPLY_REQUEST_CONFIG)).booleanValue()) {
            this.requestBuilder.setConfig(this.config);
        }
        BuilderFactory factory = this.builderFactory;
        RequestBuilder builder = this.requestBuilder;
        // The component builder comes from the factory, gets the built request, the event sink and
        // the format, and then yields the component whose loader runs the request.
        ComponentBuilder componentBuilder = factory.newBuilder();
        componentBuilder.withRequest(builder.build());
        componentBuilder.withEventSink(this.eventSink);
        componentBuilder.withFormat(this.adFormat);
        RequestLoader loader = componentBuilder.build().loader();
        // prepare() runs first and its result is passed to start(); the Session that start returns
        // goes back to the caller unchanged.
        return loader.start(loader.prepare());
    }

    /** Builds the component of one request: the request, its event sink and its ad format. */
    public interface ComponentBuilder {
        void withRequest(BuiltRequest request);

        void withEventSink(SetProvider eventSink);

        void withFormat(AdFormat adFormat);

        RequestComponent build();
    }

    /** A request's component: it gives the request's loader. */
    public interface RequestComponent {
        RequestLoader loader();
    }
}

/*
 * Renderer adapter that shows an ad through a host-supplied custom renderer. It builds a rendered
 * ad with a callback tied to a new View, then starts a task chain that asks the host to render and
 * completes with the rendered ad's result. canRender tells callers when the host and custom render
 * info are there.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ReactionRenderer implements RendererAdapter {
    public final Context context;
    public final RenderFactory renderFactory;
    public final TaskExecutor executor;
    public final CallbackFactory callbackFactory;
    public final CustomRenderHost host;

    public ReactionRenderer(Context context, RenderFactory renderFactory, TaskExecutor executor, CallbackFactory callbackFactory, CustomRenderHost host) {
        this.context = context;
        this.renderFactory = renderFactory;
        this.executor = executor;
        this.callbackFactory = callbackFactory;
        this.host = host;
    }

    @Override
    public final Session render(AdRequestContext requestContext, Config config) {
        // Uses only the first spec; an empty spec list throws IndexOutOfBoundsException.
        CustomRenderCallback callback = new CustomRenderCallback(this, new View(this.context), null, new RenderState(), (AdSpec) config.specs.get(0));
        RenderRequest renderRequest = new RenderRequest(requestContext, config, null);
        RenderedAd renderedAd = this.renderFactory.create(renderRequest, callback);

        CustomRenderRequest customRenderRequest = new CustomRenderRequest(renderedAd.getRenderTarget(), config.customRenderInfo.data, config.customRenderInfo.key);
        LogKey targetJslog = LogKey.CUSTOM_RENDER_SYN;
        // Deferred, so the host is asked to render only when the chain runs the task.
        TaskFactory taskFactory = () -> this.host.requestRender(customRenderRequest);
        TaskExecutor taskExecutor = this.executor;

        CallbackFactory callbacks = this.callbackFactory;

        // The chain logs CUSTOM_RENDER_SYN at the start, then CUSTOM_RENDER_ACK, and is tied to
        // the rendered ad's result future.
        return TaskChain.start(taskFactory, callbacks, targetJslog, taskExecutor).then(LogKey.CUSTOM_RENDER_ACK).withFuture(FutureUtils.of(renderedAd.getResult())).build();
    }

    @Override
    public final boolean canRender(AdRequestContext requestContext, Config config) {
        return this.host != null && config.customRenderInfo != null && config.customRenderInfo.key != null;
    }
}

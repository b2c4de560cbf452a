/*
 * Dagger-style factory: each get pulls a HandlerRequest from the provider and asks
 * HandlerModule.provide for a new RequestHandler.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class RequestHandlerFactory implements InstanceFactory {
    public final HandlerModule module;
    public final Provider3 provider;

    public RequestHandlerFactory(HandlerModule module, Provider3 provider) {
        this.module = module;
        this.provider = provider;
    }

    public static RequestHandlerFactory create(HandlerModule module, Provider3 provider) {
        return new RequestHandlerFactory(module, provider);
    }

    public static RequestHandler provideHandler(HandlerModule module, HandlerRequest request) {
        // Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns
        // null, so get never yields null.
        return (RequestHandler) Preconditions.checkNotNullFromProvides(module.provide(request));
    }

    @Override
    public RequestHandler get() {
        return provideHandler(module, (HandlerRequest) provider.get());
    }
}

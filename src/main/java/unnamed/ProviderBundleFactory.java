/*
 * On each get, resolves three maps from lazy providers and a Config2 from the config holder, then
 * builds a ProviderBundle from them together with the session provider, which is passed
 * unresolved. The casts mean the stored providers must really be LazyProvider and ConfigProvider,
 * or get throws ClassCastException.
 */
package unnamed;

import java.util.Map;

public final class ProviderBundleFactory implements InstanceFactory {
    public final InstanceProvider mapProviderA;
    public final InstanceProvider mapProviderB;
    public final InstanceProvider mapProviderC;
    public final InstanceProvider sessionProvider;
    public final InstanceProvider configHolder;

    public ProviderBundleFactory(InstanceProvider mapProviderA, InstanceProvider mapProviderB,
                                  InstanceProvider mapProviderC, InstanceProvider sessionProvider,
                                  InstanceProvider configHolder) {
        this.mapProviderA = mapProviderA;
        this.mapProviderB = mapProviderB;
        this.mapProviderC = mapProviderC;
        this.sessionProvider = sessionProvider;
        this.configHolder = configHolder;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so every get call resolves the providers again and returns a new
        // bundle.
        Map map = (Map) ((LazyProvider) this.mapProviderA).provide();
        Map map2 = (Map) ((LazyProvider) this.mapProviderB).provide();
        Map map3 = (Map) ((LazyProvider) this.mapProviderC).provide();
        Config2 config = ((ConfigProvider) this.configHolder).getConfig();
        InstanceProvider instanceProvider = this.sessionProvider;
        return new ProviderBundle(map, map2, map3, instanceProvider, config);
    }
}

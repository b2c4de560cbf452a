package unnamed;

import java.util.Map;

/** What ProviderBundleFactory builds: three provider maps, the session provider and the config. */
public final class ProviderBundle {
    public final Map mapA;
    public final Map mapB;
    public final Map mapC;
    public final InstanceProvider sessionProvider;
    public final Config2 config;

    public ProviderBundle(Map mapA, Map mapB, Map mapC, InstanceProvider sessionProvider, Config2 config) {
        this.mapA = mapA;
        this.mapB = mapB;
        this.mapC = mapC;
        this.sessionProvider = sessionProvider;
        this.config = config;
    }
}

/*
 * Exposes a SettingsProvider's settings through both the typed settings method and the untyped
 * get. Each call asks the source again rather than caching.
 */
package unnamed;

public final class ProviderWrapper implements Provider7 {
    public final SettingsProvider source;

    public ProviderWrapper(SettingsProvider source) {
        super();
        this.source = source;
    }

    public final Settings2 settings() {
        return this.source.getSettings();
    }

    @Override
    public final Object get() {
        return this.source.getSettings();
    }
}

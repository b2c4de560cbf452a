/*
 * Supplier that builds a new ContextService on every get call from a context, version info,
 * service settings and the default ad executor; the fourth constructor argument is never stored.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements LazySupplier {

    public final Provider6 contextProvider;
    public final Provider6 versionInfoProvider;
    public final Provider6 settingsProvider;

    public ServiceFactory(
            Provider6 provider,
            Provider6 provider2,
            Provider6 provider3,
            Provider6 unused) {
        this.contextProvider = provider;
        this.versionInfoProvider = provider2;
        this.settingsProvider = provider3;
    }

    @Override
    public final Object get() {
        return new ContextService(
                (Context) this.contextProvider.get(),
                ((VersionInfoProvider) this.versionInfoProvider).getVersionInfo(),
                (ServiceSettings) this.settingsProvider.get(),
                AdExecutors.DEFAULT);
    }
}

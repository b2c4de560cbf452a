package unnamed;

import javax.inject.Provider;

/** Gives the ads SDK's app configuration (AdRequestFactory). */
public interface AppConfigProvider extends Provider<AdsAppConfig> {
}

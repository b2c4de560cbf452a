package unnamed;

import javax.inject.Provider;

/** Gives the ad request's unique id (AdRequestFactory). */
public interface UniqueIdProvider extends Provider<String> {
}

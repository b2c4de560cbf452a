package unnamed;

/** The ads SDK's configuration of the app that an AdRequestInfo is made with. */
public interface AdsAppConfig {
}

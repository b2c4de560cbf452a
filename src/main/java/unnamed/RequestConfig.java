package unnamed;

/** The ads SDK's request configuration that an AdRequestInfo is made with. */
public interface RequestConfig {
}

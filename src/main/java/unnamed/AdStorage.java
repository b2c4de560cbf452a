package unnamed;

/** The ads SDK's storage, which {@link AdsInitCallable} only holds. */
public interface AdStorage {
}

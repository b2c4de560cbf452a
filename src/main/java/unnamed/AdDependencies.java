package unnamed;

/** The ads SDK's dependencies, which {@link AdsInitCallable} only holds. */
public interface AdDependencies {
}

package unnamed;

/** The ads SDK's signal reporter, which {@link AdsInitCallable} only holds. */
public interface AdSignalReporter {
}

package unnamed;

/** The ads SDK's worker helper, which {@link AdsInitCallable} only holds. */
public interface WorkerHelper {
}

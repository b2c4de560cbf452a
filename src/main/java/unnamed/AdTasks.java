package unnamed;

/** The ads SDK's task set, which {@link AdsInitCallable} only holds. */
public interface AdTasks {
}

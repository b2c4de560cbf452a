package unnamed;

/** The ads SDK's shared executors: defaultExecutor() runs tasks on its shared executor, AdExecutors.DEFAULT. */
public final class SharedExecutors {
    private static final TaskExecutor DEFAULT = AdExecutors.DEFAULT::execute;

    public static TaskExecutor defaultExecutor() {
        return DEFAULT;
    }
}

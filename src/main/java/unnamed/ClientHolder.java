/*
 * Provider that builds a new AdClient on each get, using the default ad executor and a Config3
 * read from the condition provider.
 */
package unnamed;

public final class ClientHolder implements Provider7 {
    public final Provider3 conditionProvider;

    public ClientHolder(Provider3 provider3, Provider3 provider32) {
        this.conditionProvider = provider32;
    }

    @Override
    public final AdClient get() {
        java.util.concurrent.Executor executor = AdExecutors.DEFAULT;
        // The cast throws unless the second constructor argument is a ConditionSource.
        Config3 condition = ((ConditionSource) this.conditionProvider).getConfig();
        return new AdClient(executor, condition);
    }
}

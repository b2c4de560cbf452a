package unnamed;

/** What PairSupplier builds: a component's config with its executor. */
public final class ConfiguredComponent {
    public final ComponentConfig config;
    public final ComponentExecutor executor;

    public ConfiguredComponent(ComponentConfig config, ComponentExecutor executor) {
        this.config = config;
        this.executor = executor;
    }
}

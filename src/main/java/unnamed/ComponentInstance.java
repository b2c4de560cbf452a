package unnamed;

/** The component ComponentFactory builds: its configuration, the flag's value, clock, executor and helper. */
public final class ComponentInstance {
    public final ComponentConfig config;
    public final Long flagValue;
    public final Clock clock;
    public final TaskExecutor executor;
    public final ComponentHelper helper;

    public ComponentInstance(ComponentConfig config, Long flagValue, Clock clock, TaskExecutor executor, ComponentHelper helper) {
        this.config = config;
        this.flagValue = flagValue;
        this.clock = clock;
        this.executor = executor;
        this.helper = helper;
    }
}

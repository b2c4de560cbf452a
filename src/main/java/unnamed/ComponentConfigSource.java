package unnamed;

/** Provides a component's configuration (ComponentFactory). */
public interface ComponentConfigSource extends InstanceSource {
    @Override
    ComponentConfig get();
}

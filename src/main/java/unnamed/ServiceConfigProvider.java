package unnamed;

/** Gives ServiceFactoryProvider its ServiceConfig. */
public interface ServiceConfigProvider extends InstanceProvider {
    @Override
    ServiceConfig get();
}

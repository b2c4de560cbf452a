package unnamed;

/**
 * Shared instance; its one member is InstanceProvider's get, which provides that instance.
 */
public final class DefaultInstanceProvider implements InstanceProvider {
    public static final DefaultInstanceProvider INSTANCE = new DefaultInstanceProvider();

    @Override
    public Object get() {
        return INSTANCE;
    }
}

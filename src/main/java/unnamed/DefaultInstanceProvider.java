package unnamed;

/**
 * Shared instance; the class declares no members of its own.
 */
public final class DefaultInstanceProvider implements InstanceProvider {
    public static final DefaultInstanceProvider INSTANCE = new DefaultInstanceProvider();
}

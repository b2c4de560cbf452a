package unnamed;

/** The owner a {@link ScreenCleanupAction} is made for. */
public interface Owner {
}

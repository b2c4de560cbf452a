package unnamed;

/**
 * The owner a {@link ScreenCleanupAction} is made for, and the target its scheduled calls
 * ({@link ScheduledCall}) run on.
 */
public class Owner {
    public Object target;
}

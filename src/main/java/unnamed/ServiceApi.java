package unnamed;

/** The service API whose connection callbacks {@link AbstractServiceConnection} joins to ServiceConnection. */
public interface ServiceApi {
    /** Marks a receiver of the service's connection callbacks. */
    interface ServiceCallbacks {
    }
}

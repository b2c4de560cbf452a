package unnamed;

/** An event the app reports. */
public interface AppEvent {
}

package unnamed;

/** An event handed to a callback. */
public interface CallbackEvent {
}

package unnamed;

/** A scroll capture callback. */
public interface ScrollCaptureCallbackBase {
}

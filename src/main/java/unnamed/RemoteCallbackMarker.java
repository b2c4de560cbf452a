package unnamed;

/** A constructor marker that RemoteCallbackAdapter takes and ignores. */
public interface RemoteCallbackMarker {
}

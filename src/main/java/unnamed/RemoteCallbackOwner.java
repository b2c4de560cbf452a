package unnamed;

/** The owner a RemoteCallbackAdapter is made for; it keeps nothing of it. */
public interface RemoteCallbackOwner {
}

package unnamed;

/** The loader a VersionInfoCallable is made by; the callable keeps nothing of it. */
public interface VersionInfoLoader {
}

package unnamed;

/** The one instance that {@link SingletonHolder} keeps. */
public final class SingleTonInstance {
}

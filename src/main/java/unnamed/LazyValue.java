package unnamed;

/** A value worked out on its first use and kept (AppPreferences' remembered settings). */
public interface LazyValue<T> extends kotlin.Lazy<T> {
}

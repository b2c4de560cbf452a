package unnamed

/** Lazy values: created on first read, once. */
object Lazies {
    /** Thread-safe. */
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** Thread-safe. */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    /** Thread-safe, as a [LazyValue]. */
    @JvmStatic
    fun <T> of(initializer: () -> T): LazyValue<T> = object : LazyValue<T>, Lazy<T> by kotlin.lazy(initializer) {}

    /** Unsynchronized: for values read on one thread (views). */
    @JvmStatic
    fun <T> lazyN(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)
}

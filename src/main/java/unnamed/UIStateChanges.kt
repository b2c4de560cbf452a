package unnamed

/**
 * The changes of a UIState: each new value keeps the one before it as old, and a screen applies
 * the value only when it differs from old, so a state flow that emits again for another field
 * doesn't apply it twice.
 */
@Suppress("UNCHECKED_CAST")
fun <T> UIState.Companion.initial(): UIState<T> = UIState(null as T)

fun <T> UIState.Companion.createChangeTracker(): UIState<T> = initial()

fun <T> UIState.Companion.empty(): UIState<T> = initial()

@JvmName("createChangeTrackerOf")
fun <T> createChangeTracker(companion: UIState.Companion): UIState<T> = companion.initial()

infix fun <T> UIState<T>.withValue(value: T): UIState<T> = UIState(value, data, false)

@JvmName("withValueOf")
fun <T> withValue(state: UIState<T>, value: T): UIState<T> = state.withValue(value)

/** Runs the action with data when it differs from old, or when forced; null data never runs it. */
inline fun <T> UIState<T>.runIfChangedOrForced(force: Boolean, action: (T) -> Unit) {
    val value = data ?: return
    if (force || value != old) action(value)
}

inline fun <T> UIState<T>.runIfChanged(action: (T) -> Unit) = runIfChangedOrForced(false, action)

@JvmName("runIfChangedOf")
inline fun <T> runIfChanged(state: UIState<T>, action: (T) -> Unit) = state.runIfChanged(action)

/** Like runIfChanged, then takes data as old, so the same state runs the action only once. */
inline fun <T> UIState<T>.consumeIfChanged(action: (T) -> Unit) {
    runIfChanged(action)
    old = data
}

@JvmName("consumeIfChangedOf")
inline fun <T> consumeIfChanged(state: UIState<T>, action: (T) -> Unit) = state.consumeIfChanged(action)

inline fun <T> UIState<T>.consume(action: (T) -> Unit) = consumeIfChanged(action)

/** Runs the action, with data as its receiver, when data differs from old, then takes data as old. */
inline fun <T> UIState<T>.onChanged(action: T.() -> Unit) = consumeIfChanged { it.action() }

package unnamed

/** Base of a task that runs in the background for a result of type T. */
abstract class BackgroundTask<T>

package unnamed

/** A view that shows a native ad and lets it go when destroyed. */
interface AdContainer {
    fun destroy()
}

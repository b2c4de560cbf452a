package unnamed

/** A view that can show a loading state. */
interface Loadable {
    fun setLoading(value: Boolean)
}

package unnamed

/** A lock that is taken and given back. */
interface Lock2 {
    fun lock()

    fun unlock()
}

package unnamed

/**
 * A request that reports when it was created; by default the time of the call.
 */
interface CreateTimeAware {
    fun createTime(): Long = System.currentTimeMillis()
}

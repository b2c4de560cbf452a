package unnamed

// A batch of sorted events tagged with an increasing sequence number.

class EventBatch(
    val sequenceNumber: Int = eventBatchCounter.incrementAndGet(),
    val sortedEvents: List<Any?>,
    private val isReversed: Boolean,
) {
    /**
     * Both values are fixed at construction from the arguments given.
     */
    val itemCount: Int = sortedEvents.size
    val isForward: Boolean = !isReversed
}

package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** The sequence numbers that event batches take, increasing. */
internal val eventBatchCounter = AtomicInteger()

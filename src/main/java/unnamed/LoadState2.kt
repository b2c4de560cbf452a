package unnamed

/** [LoadState] under the name some callers use. */
typealias LoadState2 = LoadState

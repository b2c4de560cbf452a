package unnamed

/** The app's log under the name some callers use. */
typealias Logger2 = Logger

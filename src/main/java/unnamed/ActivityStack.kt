package unnamed

/** [ActivityHolder] under the name most callers use. */
typealias ActivityStack = ActivityHolder

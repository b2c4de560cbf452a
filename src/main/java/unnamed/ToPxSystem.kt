package unnamed

/** This many dp in px, by the system's density. */
fun Number.toPxSystem(): Float = DisplayUtils.dpToPxSystem(this)

/** This many dp in whole px, by the system's density. */
fun Number.toPxSystemRounded(): Int = DisplayUtils.dpToPxSystemRounded(this)

package unnamed

/** The testimonial sheet offered on scrolling a user's page: until the user has taken it up. */
object ScrollFeature {
    fun isEnabled(): Boolean = !MmkvStore.INSTANCE.getBoolean("testimonialDone", false)
}

package unnamed

/** Posted on the EventBus when a profile's information changed and screens showing it reload it. */
data class ProfileInfoEvent(private val profileID: String) {
    fun profileID(): String = profileID
}

package unnamed

/**
 * Marker item; the default id makes every instance equal to every other.
 */
data class RemoveGroupMember(override val id: String = "RemoveGroupMember") : Identifiable

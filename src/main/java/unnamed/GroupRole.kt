package unnamed

/** A member's role in a group chat, by the role name the server gives. */
sealed class GroupRole(val role: String) {
    object Admin : GroupRole("owner")
    object Mod : GroupRole("mod")
    object Member : GroupRole("member")
}

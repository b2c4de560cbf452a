/*
 * Identifiable item; default instances share one fixed id and compare equal.
 */
package unnamed

data class RemoveGroupMember(private val id: String = "RemoveGroupMember") : Identifiable {
    override fun getId(): String = id
}

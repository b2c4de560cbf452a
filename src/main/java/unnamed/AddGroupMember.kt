/*
 * A marker list item whose identity is only its id string, which has a fixed default.
 */
package unnamed

class AddGroupMember(
        private val id: String = "AddGroupMember",
) : Identifiable {
    override fun getId(): String = id

    override fun toString(): String {
        return "AddGroupMember(id=$id)"
    }

    /**
     * Equality and hashing both use only the id, so any two default instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddGroupMember) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}

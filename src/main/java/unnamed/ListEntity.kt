package unnamed

/**
 * An entry of a list that the server pages through, known by its id.
 */
interface ListEntity {
    fun id(): String?
}

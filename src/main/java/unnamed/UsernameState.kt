/*
 * Holds a username with optional labels and a fresh generated id by default.
 */
package unnamed

data class UsernameState(
    val id: String = IdGenerator.newId(),
    val name: String,
    val labels: List<*>? = null
)

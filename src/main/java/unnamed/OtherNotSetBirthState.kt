/*
 * Holds a username and userId as an AgeNotice, with priority defaulting to 2.
 */
package unnamed

data class OtherNotSetBirthState(
    val username: String,
    override val userId: String,
    override val priority: Int = 2,
) : AgeNotice

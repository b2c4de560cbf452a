/*
 * AgeNotice entry for a user with a gap value; priority defaults to 3.
 */
package unnamed

data class AgeWarning(
  val username: String,
  override val userId: String,
  val gap: Int,
  override val priority: Int = 3,
) : AgeNotice

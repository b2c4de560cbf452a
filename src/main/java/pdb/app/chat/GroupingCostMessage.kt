/*
 * Lazily builds a log text reporting the chat message grouping cost.
 */
package pdb.app.chat

class GroupingCostMessage(
  private val cost: Long,
) : () -> String {
  override fun invoke(): String {
    return "Chat message grouping cost $cost"
  }
}

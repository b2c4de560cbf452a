/*
 * Builds, only when invoked, a log line pairing a read timestamp with one list item.
 */
package pdb.app.chat

import java.util.Date

class ReadAtMessageSupplier(
  private val time: Long,
  private val items: List<*>,
  private val index: Int,
) : () -> String {
  override fun invoke(): String {
    return "readAt: ${Date(time)}  ${items[index]}"
  }
}

/*
 * Gathers partial date, time and UTC offset fields, plus an optional zone name, into one object
 * that implements the format parser's Copyable. Reads and writes of fields go through the three
 * delegated parts. copy duplicates each part, so changes to a copy do not reach the original.
 * equals and hashCode take all four values into account.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_SUPER_INTERFACE")

package unnamed

import kotlinx.datetime.format.DateFieldContainer
import kotlinx.datetime.format.IncompleteLocalDate
import kotlinx.datetime.format.IncompleteLocalTime
import kotlinx.datetime.format.IncompleteUtcOffset
import kotlinx.datetime.format.TimeFieldContainer
import kotlinx.datetime.format.UtcOffsetFieldContainer
import kotlinx.datetime.internal.format.parser.Copyable

class PartialDateTime(
  val date: IncompleteLocalDate = IncompleteLocalDate(),
  val time: IncompleteLocalTime = IncompleteLocalTime(),
  val offset: IncompleteUtcOffset = IncompleteUtcOffset(),
  var zone: String? = null
) : DateFieldContainer by date, TimeFieldContainer by time, UtcOffsetFieldContainer by offset, Copyable<PartialDateTime> {

  override fun copy(): PartialDateTime {
    // zone is a String, so the copy can reassign its own zone without touching this one.
    return PartialDateTime(date.copy(), time.copy(), offset.copy(), zone)
  }

  override fun hashCode(): Int {
    // XOR of the part hashes keeps equal objects at equal hashes; a null zone adds 0 and leaves
    // the hash unchanged.
    var hash = date.hashCode() xor time.hashCode() xor offset.hashCode()
    hash = hash xor (zone?.hashCode() ?: 0)
    return hash
  }

  override fun equals(other: Any?): Boolean {
    if (other !is PartialDateTime) {
      return false
    }
    return other.date == date && other.time == time && other.offset == offset && other.zone == zone
  }
}

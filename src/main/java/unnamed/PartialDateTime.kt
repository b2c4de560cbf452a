package unnamed

class PartialDateTime(
  val date: MutablePartialDate = MutablePartialDate(),
  val time: MutablePartialTime = MutablePartialTime(),
  val offset: MutablePartialOffset = MutablePartialOffset(),
  var zone: String? = null
) : PartialDate by date, PartialTime by time, PartialOffset by offset, Copyable {

  override fun copy(): PartialDateTime {
    // Each part is copied so the copy's mutable parts are not shared; zone is a String and is
    // reused.
    return PartialDateTime(date.copy(), time.copy(), offset.copy(), zone)
  }

  override fun hashCode(): Int {
    // Parts are combined with xor, so equal objects hash equally, but swapping equal-hashing parts
    // between fields does not change the hash.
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

package unnamed

/** What the check-in progress card shows: its title, the day reached and the number of days. */
data class CheckInExcitationInfo(val title: String, val day: Int, val maxDay: Int)

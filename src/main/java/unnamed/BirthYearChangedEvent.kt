package unnamed

/** Posted on the EventBus when the user [userId] has saved the birth year, with the age it gives. */
data class BirthYearChangedEvent(val userId: String, val birthYear: Int, val age: Int)

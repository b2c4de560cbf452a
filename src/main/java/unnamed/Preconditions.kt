package unnamed

/** Checks on the values a row binds. */
object Preconditions {
    /** Throws NullPointerException when [value] is null. */
    fun <T : Any> check(value: T?): T = value ?: throw NullPointerException()
}

/** This value, checked not to be null (NullPointerException when it is). */
fun <T : Any> T?.asChecked(): T = Preconditions.check(this)

package unnamed

/**
 * Why a TextMatcher's run of characters doesn't match (kotlinx-datetime's number consumption
 * errors); a match gives null.
 */
sealed interface MatchResult {
    fun errorMessage(): String

    /** The run is not the predefined string. */
    class ExpectedString(val expected: String) : MatchResult {
        override fun errorMessage(): String = "expected '$expected'"
    }

    /** The run of digits is longer than [maxLength]. */
    class TooLong(val maxLength: Int) : MatchResult {
        override fun errorMessage(): String = "expected at most $maxLength digits"
    }

    /** The run of digits is shorter than [minLength]. */
    class TooShort(val minLength: Int) : MatchResult {
        override fun errorMessage(): String = "expected at least $minLength digits"
    }

    /** The run is not a number. */
    enum class Failure : MatchResult {
        NO_MATCH;

        override fun errorMessage(): String = "expected an integer number"
    }

    /** The field already holds another value, [conflicting]. */
    class Conflicting(val conflicting: Any) : MatchResult {
        override fun errorMessage(): String = "attempted to overwrite the existing value '$conflicting'"
    }
}

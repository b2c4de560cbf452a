package unnamed
import unnamed.LoadState as LoadState3

data class ResultState2<T>(
    val result: T? = null,
    val state: LoadState3 = LoadState3.NONE,
    val token: Long = 0
) {
    /**
     * Prints "ResultState" rather than the class name "ResultState2".
     */
    /** The loaded value, under the name the collectors read it by. */
    val value: T?
        get() = result

    override fun toString(): String = "ResultState(result=$result, state=$state, token=$token)"

    companion object
}

package unnamed

data class ResultState2<T>(
    val result: T? = null,
    val state: LoadState = LoadState.NONE,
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

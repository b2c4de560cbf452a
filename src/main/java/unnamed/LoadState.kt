package unnamed

/**
 * Where loading a screen's or a list's data stands.
 */
enum class LoadState {
    NONE,
    LOADING,
    SUCCESS,
    ERROR,
    EMPTY,
    NO_MORE,
    RESET,
    REQUEST_NEXT,
}

package unnamed

/**
 * Stored in a data class, so equality and copy cover every field, including the icon of type Any.
 */
data class RequestBlurActionState(
    val icon: Any,
    val title: String,
    val subtitle: String,
    val enableAdAction: Boolean,
    val showADAction: Boolean = false,
    val adActionLoadState: LoadState = LoadState.NONE,
    /** Whether the sheet offers premium as a way to reveal. */
    val enablePremAction: Boolean = false,
)

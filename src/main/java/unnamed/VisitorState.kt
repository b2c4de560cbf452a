/*
 * Immutable visitor-screen state; the filter tab index defaults to 1, not 0.
 */
package unnamed


data class VisitorState(val unread: Int?, val covers: List<*>? = null, val state: LoadState = LoadState.LOADING,
                        val visitors: List<*>? = null, val isProUser: Boolean = false, val filterTabIndex: Int = 1)

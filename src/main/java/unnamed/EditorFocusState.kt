/*
 * Holds an editor's visibility and enabled flags, both true by default.
 */
package unnamed

data class EditorFocusState(
    val visible: Boolean = true,
    val enable: Boolean = true
)

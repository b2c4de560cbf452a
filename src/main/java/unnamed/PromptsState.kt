/*
 * Holds prompt strings and a load state, defaulting to empty and NONE.
 */
package unnamed


data class PromptsState(
    val prompts: List<String> = emptyList(),
    val state: LoadState = LoadState.NONE,
)

package unnamed

import unnamed.LoadState as LoadState3

/**
 * Defaults give an empty prompt list in state NONE.
 */
data class PromptsState(
    val prompts: List<String> = emptyList(),
    val state: LoadState3 = LoadState3.NONE,
)

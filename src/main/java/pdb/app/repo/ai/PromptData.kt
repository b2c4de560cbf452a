/*
 * Wraps a single nullable prompt string in one immutable value.
 */
package pdb.app.repo.ai

import androidx.annotation.Keep

@Keep
data class PromptData(
    val prompt: String?
)

/*
 * Holds the single non-null pass flag that a pre-check yields.
 */
package pdb.app.repo.ai

import androidx.annotation.Keep

@Keep
data class PreCheckData(
    val pass: Boolean
)

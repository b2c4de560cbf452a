/*
 * Holds a single required string setting, extraRequiredInfo, as an immutable value.
 */
package pdb.app.repo.subconscious

import androidx.annotation.Keep

@Keep
data class SubconsciousConfigs(
    val extraRequiredInfo: String,
)

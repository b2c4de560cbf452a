/*
 * Holds a name color's id, optional keyed names and color entries.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.repo.common.ColorInfo

@Keep
data class NameColor(
    val id: String,
    val name: Map<String, String>?,
    val color: List<ColorInfo>?,
)

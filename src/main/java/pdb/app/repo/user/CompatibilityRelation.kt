/*
 * Holds one compatibility relation's level, link, colors and texts, and exposes the chemistry
 * value only when it may be shown.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.repo.common.ColorInfo

@Keep
data class CompatibilityRelation(
    val level: Int,
    val link: String,
    val type: String?,
    val shown: Boolean,
    val chemistryValue: Double? = null,
    val circleFromColor: ColorInfo?,
    val circleToColor: ColorInfo?,
    val textColor: ColorInfo?,
    val backgroundColor: ColorInfo?,
    val backgroundToColor: ColorInfo?,
    val sharedValue: String?,
    val communication: String?,
    val ask: String?,
    val showChemistryValue: Boolean? = true
) {
    /**
     * Null unless chemistryValue is above zero and showChemistryValue is true, with a null flag
     * read as false; 0.5 with the flag null gives null.
     */
    val chemistryValueByShown: Double?
        get() = chemistryValue?.takeIf {
            it.toDouble() > 0.0 && showChemistryValue ?: false
        }
}

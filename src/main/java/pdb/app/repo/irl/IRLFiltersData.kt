/*
 * Holds the filter list plus flags for showing the gender and LGBTQ popups.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class IRLFiltersData(
    val results: List<IRLFilter>,
    val showGenderPopup: Boolean,
    val showLGBTQPopup: Boolean
)

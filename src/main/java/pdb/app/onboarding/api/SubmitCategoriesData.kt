/*
 * Holds a single required Boolean, irl, with no default value.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep
data class SubmitCategoriesData(
    val irl: Boolean
)

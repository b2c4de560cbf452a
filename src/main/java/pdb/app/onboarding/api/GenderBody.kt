/*
 * Body with a required gender string and an irl value that may be null.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep
data class GenderBody(
    val gender: String,
    val irl: String?
)

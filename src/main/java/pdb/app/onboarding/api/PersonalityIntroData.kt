/*
 * Holds a personality introduction: title, description, traits and lists of good chemistry, most
 * compatibles and profiles; step defaults to 0 and traits may be null.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import pdb.app.repo.profile.Profile

@Keep
@Stable
data class PersonalityIntroData(
    val description: String,
    val goodChemistry: List<GoodChemistry>,
    val mostCompatibles: List<MostCompatible>,
    val profiles: List<Profile>,
    val title: String,
    val traits: List<String>?,
    val step: Int = 0,
)

/*
 * Same shape as GoodChemistry: a required relation and personality, with nullable traits and
 * profiles lists.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep
import pdb.app.repo.Personality
import pdb.app.repo.profile.Profile

@Keep
data class MostCompatible(
    val compatibilityRelation: CompatibilityRelation,
    val personality: Personality,
    val traits: List<String>?,
    val profiles: List<Profile>?
)

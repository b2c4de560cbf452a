/*
 * Pairs a compatibility relation with a personality; traits and profiles may be null, so readers
 * must handle missing lists.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep
import pdb.app.repo.Personality
import pdb.app.repo.profile.Profile

@Keep
data class GoodChemistry(
    val compatibilityRelation: CompatibilityRelation,
    val personality: Personality,
    val traits: List<String>?,
    val profiles: List<Profile>?
)

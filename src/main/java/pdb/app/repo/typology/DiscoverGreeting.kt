/*
 * Pairs a greeting with a Profile, its Personality and a list of images; only jumpText may be
 * null.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import pdb.app.repo.Personality
import pdb.app.repo.profile.Profile

@Keep
data class DiscoverGreeting(
    val greeting: String,
    val profile: Profile,
    val images: List<Image>,
    val jumpText: String?,
    val personality: Personality
)

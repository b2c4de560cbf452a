/*
 * Builds the IRL section of the profile-settings state from the feed, track and A/B config. It
 * makes one StoryCard per story, puts the not-verified text on the first card when needed, and
 * appends placeholder cards. It then writes the stories, the track, the load state and the music
 * flag into the view model's state.
 */
package pdb.app.user.setting

import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.IRLTrack
import pdb.app.user.R
import unnamed.ABTestConfig
import unnamed.AppContext
import pdb.app.network.IRLPlaceHolders
import pdb.app.network.IRLSettings
import pdb.app.base.R as BaseR
import unnamed.CardItem
import unnamed.addIrlPlaceholders
import unnamed.getColorCompat
import unnamed.LoadState
import unnamed.RemoteConfigHelper
import unnamed.StoryCard
import unnamed.withValue

class IrlStateUpdate(private val viewModel: UserProfileSettingViewModel) {

    fun update(input: Triple<IRLFeed?, IRLTrack?, ABTestConfig>) {
        val (feed, track, lk) = input
        // Second slot holds the placeholders and first the settings, matching IrlConfigCollector's
        // ABTestConfig argument order.
        val placeholders = lk.second as IRLPlaceHolders?
        viewModel.applyStateUpdate {
            val irlCards = mutableListOf<Any>()
            // irlCards is empty only before the first add, so only the first story gets isFirst =
            // true.
            feed?.irls?.forEach { story ->
                irlCards.add(StoryCard(story = story, isFirst = irlCards.size == 0))
            }

            // An unverified user gets the "not verified" text on the first card
            if (placeholders != null && !placeholders.verified) {
                // Guarded so an empty feed does not fail on index 0.
                if (irlCards.firstOrNull() is StoryCard) {
                    val latest = irlCards.first() as StoryCard
                    irlCards[0] = latest.copy(verifyText = placeholders.notVerifiedText)
                }
            }

            // Placeholder cards go after the real stories; the user info and default cover are
            // inputs for them.
            irlCards.addIrlPlaceholders(
                AppContext.get(),
                viewModel.getUserContext().userInfo.value,
                R.drawable.irl_profile_default_cover,
                AppContext.get().getColorCompat(BaseR.color.bg_02),
                placeholders,
            )

            // filterIsInstance keeps only CardItem entries. The track from the feed wins over the
            // separate track. The state is SUCCESS only when settings exist and enable is true,
            // otherwise EMPTY. Music is on unless the "disableDeezer" remote flag is true.
            it.copy(
                stories = irlCards.filterIsInstance<CardItem>(),
                irlTrack = it.irlTrack withValue (feed?.track ?: track),
                irlState = it.irlState withValue if ((lk.first as IRLSettings?)?.enable == true) LoadState.SUCCESS else LoadState.EMPTY,
                enableMusic = it.enableMusic withValue !RemoteConfigHelper.getBoolean(
                    "disableDeezer"
                )
            )
        }
    }
}

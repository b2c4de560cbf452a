package pdb.app.profilebase.listdetail

import pdb.app.repo.profile.ProfileCast
import unnamed.ProfileRevealState as CastsBlurState

/**
 * Iterates all items in the adapter, clears the personality-type blur on each ProfileCast item,
 * counts items that were blurred while blur was active or that belong to the state's current
 * profile, and notifies dataSetChanged if any were counted.
 */
internal class CastsPagerBlurResetter(
    private val pager: ProfileListDetailFragment.CastsPager,
) : suspend (CastsBlurState) -> Unit {
    override suspend fun invoke(state: CastsBlurState) {
        val items = pager.adapter.getItemsCopy()
        var changedCount = 0

        items.forEach { item ->
            val castItem = item as? ProfileCast

            // Determine if this item needs a refresh based on state
            var needsRefresh = true
            // An item counts if blur is active and it is a blurred ProfileCast, or if its
            // character or cast id equals the current profile's. With no current profile, null ids
            // match, so non-cast items count.
            if (!state.revealAll || castItem == null || castItem.isPersonalityTypeBlurred() != true) {
                val characterId = castItem?.characterProfile?.id()
                if (characterId != state.profile?.id()) {
                    val castId = castItem?.castProfile?.id()
                    if (castId != state.profile?.id()) {
                        needsRefresh = false
                    }
                }
            }

            // Reset blur state on the item
            castItem?.setPersonalityTypeBlurred(false)

            // Count items that need a refresh
            if (needsRefresh) {
                changedCount++
            }
        }

        // Notify data set changed if any items were counted
        if (changedCount > 0) {
            // Items are unblurred even when none counted; then no redraw is requested.
            pager.adapter.notifyDataSetChanged()
        }
    }
}

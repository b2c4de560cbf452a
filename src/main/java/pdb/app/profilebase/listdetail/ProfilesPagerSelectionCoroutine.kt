package pdb.app.profilebase.listdetail

import pdb.app.repo.profile.ProfileCard

import unnamed.ProfileRevealState as SelectionState

/**
 * Only the first matching card is unblurred; with blur enabled any already blurred card wins over
 * the target id, so the target may stay blurred.
 */
suspend fun ProfileListDetailFragment.ProfilesPager.selectPersonalityTypeOf(state: SelectionState) {
    val targetCard = adapter.getItemsCopy().find {
        // 啟用模糊時，類型已被模糊的 ProfileCard 即符合
        if (state.revealAll) {
            if ((it as? ProfileCard)?.isPersonalityTypeBlurred == true) {
                return@find true
            }
        }

        // 否則比對目標 ProfileCard 的 id
        (it as? ProfileCard)?.id() == state.profile?.id()
    }
    if (targetCard != null) {
        (targetCard as? ProfileCard)?.isPersonalityTypeBlurred = false
        // A full refresh is used because the changed position is not tracked.
        adapter.notifyDataSetChanged()
    }
}

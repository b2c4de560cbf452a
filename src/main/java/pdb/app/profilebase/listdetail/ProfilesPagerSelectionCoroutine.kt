package pdb.app.profilebase.listdetail

import pdb.app.repo.profile.ProfileCard

import unnamed.ProfileRevealState as SelectionState

/**
 * Every matching card is unblurred: with blur enabled each already blurred card, and the card of
 * the target id.
 */
suspend fun ProfileListDetailFragment.ProfilesPager.selectPersonalityTypeOf(state: SelectionState) {
    val targetCards = adapter.getItemsCopy().filterIsInstance<ProfileCard>().filter {
        // 啟用模糊時，類型已被模糊的 ProfileCard 即符合；否則比對目標 ProfileCard 的 id
        (state.revealAll && it.isPersonalityTypeBlurred == true) || it.id() == state.profile?.id()
    }
    if (targetCards.isNotEmpty()) {
        targetCards.forEach { it.isPersonalityTypeBlurred = false }
        // A full refresh is used because the changed position is not tracked.
        adapter.notifyDataSetChanged()
    }
}

package pdb.app.user.irl

import unnamed.withValue

class ProFlagUpdater(private val viewModel: HomeFeedsViewModel) {

    /**
     * Expects the pair ordered as (pro flag, count).
     */
    fun apply(config: Pair<Boolean, Int>) {
        val (isPro, flagCount) = config
        // Pro users get an unbounded preload distance of Int.MAX_VALUE; everyone else gets 0.
        viewModel.setPreloadDistance(if (isPro) Int.MAX_VALUE else 0)
        // Runs after the preload distance is set.
        viewModel.emitUpdate { copyWithFlags(isPro, flagCount) }
    }

    // Builds a fresh state with default values; only the pro flag and the count are set.
    private fun HomeFeedsViewModel.UiEvent.copyWithFlags(isPro: Boolean, flagCount: Int): HomeFeedsViewModel.UiEvent =
        HomeFeedsViewModel.UiEvent(
            isProUser = isProUser.withValue(isPro),
            imageLoadCount = flagCount,
        )

}

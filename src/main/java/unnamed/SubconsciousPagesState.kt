package unnamed

import pdb.app.repo.subconscious.SubconsciousConfigs

/**
 * Page starts at Main, and configs and requireInfo stay null until they are supplied.
 */
data class SubconsciousPagesState(
    val mainState: MainState,
    val loadingState: LoadingState,
    val resultState: ResultState,
    val purchaseState: PurchaseState,
    val page: PageState = PageState.Main,
    val subconsciousConfigs: SubconsciousConfigs? = null,
    val requireInfo: RequireInfo? = null,
    val showRewardOnExit: Boolean = false,
    /** The offer of a question for watching a reward ad, shown when no question is left. */
    val showAdAlert: Boolean = false,
    /** The profile info asked for before a question, shown over the pages while set. */
    val alert: RequireInfo? = null,
)

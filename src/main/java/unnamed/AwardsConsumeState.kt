/*
 * Immutable screen state for spending and sending an award: award groups, loading progress, the
 * chosen award, its recipient by user or by group member, and boost display settings.
 */
package unnamed

import pdb.app.repo.award.Award
import pdb.app.repo.user.UserItem

/**
 * Only awardsPager has no default, so a new state needs just the groups, and later changes come
 * through copy().
 */
internal data class AwardsConsumeState(
    val awardsPager: List<AwardGroup>,
    val loadState: LoadState = LoadState.NONE,
    val coinUrl: String = "https://static1.app-assets.example/app_static/purchase_product_coin.png",
    val selectedAward: Award? = null,
    val sendAwardDone: Award? = null,
    val name: String? = null,
    /**
     * 给某个人发送
     */
    val awardUserId: String? = null,
    val groupId: String? = null,
    val showPickGroupUser: Boolean = false,
    val pickedGroupUser: UserItem? = null,
    val showAwardBoost: Boolean = false,
    val boostSourceText: String = "",
    val boostBasePoint: Int = 300,
)

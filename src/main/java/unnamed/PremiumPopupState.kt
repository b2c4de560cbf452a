package unnamed

import pdb.app.repo.user.PremiumPopupData

/** The pro badge popup: its content once loaded, the load's state, and whether the upgrade part shows. */
data class PremiumPopupState(
    val data: PremiumPopupData? = null,
    val state: LoadState? = null,
    val visible: Boolean = false,
)

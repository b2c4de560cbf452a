package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pdb.app.repo.user.PremiumBannerData

/** What a PremiumBannerView shows: the banner's data, its place and its top padding. */
data class PremiumBannerState(
    val title: PremiumBannerData,
    val message: PremiumBannerType,
    val style: Dp = 0.dp,
)

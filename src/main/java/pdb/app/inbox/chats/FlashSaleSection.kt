/*
 * Shows a flash-sale banner fed by OfferManager's LiveData. It is hidden while the floating button
 * is hidden or no offer is present. It writes its measured height into the caller's
 * footerHeightPx, and a tap opens the flash-sale purchase dialog.
 */
package pdb.app.inbox.chats

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.asFlow
import pdb.app.billing.BillingManager
import pdb.app.billing.OfferManager
import unnamed.AnalyticsTracker
import unnamed.FlashSaleContent

@Composable
fun LazyItemScope.FlashSaleSection(
    isFloatingButtonHidden: MutableState<Boolean>,
    homeFragment: HomeChatsV2Tab,
    footerHeightPx: MutableIntState,
) {
    // Remembering the converted flow keeps one collector across recompositions; the state starts
    // as null until LiveData emits.
    val flashSaleFlow = remember { OfferManager.flashSaleLiveData.asFlow() }
    val issuedOffers = flashSaleFlow.collectAsState(null).value
    
    AnimatedVisibility(
        !isFloatingButtonHidden.value && issuedOffers != null,
    ) {
        // While the exit animation runs, this content can still recompose with a null offer, so it
        // returns early instead of drawing.
        val flashSaleState = issuedOffers?.first ?: return@AnimatedVisibility
        val onClick = remember(homeFragment) {{ onOfferClick(homeFragment) }}
        // Reports the banner height to the caller; the lambda is remembered once, so it keeps
        // writing to the first footerHeightPx it received.
        val onStickySizedOnce = remember {{ size: IntSize ->
            footerHeightPx.intValue = size.height
        }}
        FlashSaleContent(flashSaleState, onClick, onStickySizedOnce)
    }
}

/**
 * Rereads the LiveData at click time. If no offer is present, only chatOfferClick is logged and no
 * dialog opens.
 */
private fun onOfferClick(homeFragment: HomeChatsV2Tab) {
    AnalyticsTracker.track("chatOfferClick")
    val value = OfferManager.flashSaleLiveData.value
        ?: return
    val flashSaleState = value.first
    val collectibles = value.second
    AnalyticsTracker.track("personalityOfferClick")
    val ac = homeFragment.requireActivity()
    OfferManager.showFlashSaleDialog(
        BillingManager.getInstance(),
        ac,
        flashSaleState,
        collectibles,
    )}

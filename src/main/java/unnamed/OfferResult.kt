package unnamed

import pdb.app.billing.FlashSaleState

/**
 * A loaded flash sale: its state and the plans it offers.
 */
data class OfferResult(
    val state: FlashSaleState,
    val plans: List<PlanItem>,
)

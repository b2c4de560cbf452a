package unnamed

import pdb.app.billing.PremiumItem

/** How a premium feature's row reads. */
object PremiumItemChecker {

    /** Whether free users get the feature too, in an amount: then both tiers show their counts, else Premium a check. */
    fun isChecked(item: PremiumItem): Boolean = item.freeCount != null
}

package pdb.app.billing

import pdb.app.network.PremiumItem as ConfigPremiumItem

/**
 * A premium feature from the server's list, as the premium sheet shows it: the free and premium
 * values become the counts.
 */
fun ConfigPremiumItem.toPremiumItem(): PremiumItem = PremiumItem(
    id = id,
    icon = image?.picURL ?: "",
    content = title,
    description = description,
    freeCount = free?.value?.toString(),
    premiumCount = premium?.value?.toString(),
)

/**
 * The same, with its icon tinted in the given colour.
 */
fun ConfigPremiumItem.toColoredPremiumItem(color: Int): PremiumItem = toPremiumItem().copy(tintColor = color)

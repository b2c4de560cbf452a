package unnamed

/**
 * A plan of a flash sale as the offer screen lists it: the store offer, its title and price text,
 * whether it is selected, and its discount badge (null when it has none).
 */
data class PlanItem(
    val product: Product,
    val title: String,
    val description: String,
    val isSelected: Boolean,
    val badge: String?,
) {
    val selected: Boolean get() = isSelected

    val hasFreeTrial: Boolean get() = product.hasFreeDays()
}

package unnamed

/** The count as shown in the app: compact (1234 -> 1.2K), see [CoinCountFormatter.format]. */
fun Number.formatCount(emptyIfZero: Boolean = false): String = CoinCountFormatter.format(this, emptyIfZero)

/** The same as [Number.formatCount], with the count first. */
@JvmName("formatCountOf")
fun formatCount(count: Number, emptyIfZero: Boolean = false): String = CoinCountFormatter.format(count, emptyIfZero)

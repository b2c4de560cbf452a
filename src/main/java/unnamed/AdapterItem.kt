package unnamed

/**
 * An item of the app's list adapters, which pick its row layout by viewType().
 */
interface AdapterItem {
    fun viewType(): Int
}

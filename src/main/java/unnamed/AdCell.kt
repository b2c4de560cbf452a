package unnamed

/** A feed row that holds a native ad; the feeds give it the ad banner's view type. */
interface AdCell : AdapterItem {
    override fun viewType(): Int = Integer.MAX_VALUE - 1
}

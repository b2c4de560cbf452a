package unnamed

/**
 * What hands out native ads to a screen's ad cells, and takes back the ones a cell gave up; a
 * screen without ads keeps the defaults: no ad.
 */
interface AdLoaderContract {
    fun takeAd(reuse: Boolean, request: Boolean): NativeAd2? = null

    fun recycle(ad: NativeAd2) {}
}

/*
 * Inserts ad items into a caller's mutable results list at spaced positions, keeping the last ad
 * index and the previous list size between calls so that repeated fills of a growing list continue
 * the spacing. Each fill loads a setting from adSource, wraps it in an AdItem and inserts it,
 * adding at most one more ad when cycleLength is null. setEnabled and reset change the state that
 * later fill calls read.
 */
package unnamed

import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import unnamed.Logger as AppLogger

class AdInserter(
    private val cycleLength: Int? = null,
    private val startIndex: Int = (4..6).random(),
    private val stepRange: List<Int> = listOf(7, 8, 9),
    private val forceFill: Boolean = false,
) {

    var adSource: AdSource? = null

    private var lastResultSize = 0
    private var lastIndex = -1
    private var enable = true

    fun fill(results: MutableList<Any>, extraProvider: (() -> Map<String, Any?>?)? = null) {
        // The old size is taken and the new one stored before any early return, so even skipped
        // calls update lastResultSize.
        val p_lastResultSize = lastResultSize
        lastResultSize = results.size
        val p_adSource = adSource ?: return
        if (!enable || !AdSessionManager.isNativeAdEnabled()) return
        if (results.isEmpty()) return
        // The first fill starts at startIndex; later fills advance by a random step from the last
        // ad.
        var index = if (lastIndex < 0) {
            startIndex
        } else {
            lastIndex + stepRange.random()
        }
        if (cycleLength != null) {
            // For example, lastIndex 10, step 8 and cycleLength 12 give 18 % 12 = 6.
            index %= cycleLength
        }
        // The state is left unchanged, so a later, longer list retries the same position.
        if (index >= results.size) return
        var adSetting: AdSettings
        val item = p_adSource.load(true)
        AppLogger.debug("PDBAD") { "Try Fill AD $index last = ${lastIndex}  size = ${results.size}" }
        if (item == null && !forceFill) {
            // If the load fails without forceFill, the next fill starts one step after index - 1.
            lastIndex = index - 1
            return
        }
        // The list shrank since the last call: place the ad one step before its end
        if (index < p_lastResultSize - stepRange.first()) {
            // For example, with a previous size of 30, steps starting at 7 and index 10, the index
            // moves near the end: size 40 minus step 8 gives 32.
            index = (results.size - stepRange.random()).coerceAtLeast(startIndex)
            if (index > results.size) {
                index = results.size
                if (index < startIndex) {
                    AppLogger.info(
                        "PDBAD",
                        "insert Ad " + index + " but start " + startIndex + " size = " + results.size
                    )
                    return
                }
            }
        }
        if (item == null) {
            adSetting = AdSettings(null)
        } else {
            adSetting = item.copy(extra = extraProvider?.invoke())
        }
        val adItem = AdItem(adSetting, p_adSource)
        results.add(index, adItem)
        if (ErrorHandling.isDebugMode()) {
            AppToast.show("Fill AD " + index + " -> " + p_lastResultSize + " -> " + results.size)
        }
        AppLogger.debug("PDBAD") { "Fill AD $index size = ${results.size}" }
        lastIndex = index
        // Without a cycle, a second ad is placed one random step past the first if it fits.
        if (cycleLength == null) {
            val nextIndex = lastIndex + stepRange.random()
            if (nextIndex < results.size) {
                val nextItem = p_adSource.load(true)
                if (nextItem == null && !forceFill) {
                    lastIndex = nextIndex - 1
                    return
                }
                if (nextItem == null) {
                    adSetting = AdSettings(null)
                } else {
                    adSetting = nextItem.copy(extra = extraProvider?.invoke())
                }
                results.add(nextIndex, AdItem(adSetting, p_adSource))
                lastIndex = nextIndex
                AppLogger.debug("PDBAD") { "Fill AD $nextIndex size = ${results.size}" }
                if (ErrorHandling.isDebugMode()) {
                    AppToast.show("Fill AD " + index + " -> " + p_lastResultSize + " -> " + results.size)
                }
            }
        }
    }

    fun reset() {
        lastIndex = -1
        lastResultSize = 0
    }

    fun setEnabled(f: Boolean) {
        enable = f
    }
}

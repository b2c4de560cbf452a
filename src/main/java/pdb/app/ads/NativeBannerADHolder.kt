/*
 * Binds a RecyclerView row that shows a native ad in its container, or collapses the row to zero
 * height when the item is not an AdNativeCell or its ad is not ready. A ready ad's view is moved
 * into the container, its tvDesc text is filled and adViewOnBind runs. Otherwise an AdLoader tied
 * to the holder's lifecycle may deliver an ad later, which rebindAd shows only near the visible
 * range. Each shown cell goes to adDetachQueue, which is reset when the lifecycle is destroyed.
 */
package pdb.app.ads

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showSuccess
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import unnamed.AdDescType
import unnamed.AdLoader
import unnamed.AdNativeCell
import unnamed.AdSessionManager
import unnamed.DisplayUtils
import unnamed.EventHandler
import unnamed.AdapterItem
import unnamed.Logger
import unnamed.NativeAd2
import unnamed.removeFromParent

class NativeBannerADHolder(
        private val container: ViewGroup,
        private val adapter: BaseAdapter<*>,
        private val height: Int = DisplayUtils.dpToPxSystemRounded(120),
        private val marginTop: Int = 0,
        private val marginBottom: Int = 0,
        private val marginStart: Int = 0,
        private val marginEnd: Int = 0,
        private val adDescType: AdDescType = AdDescType.MBTI,
        private val adDetachQueue: EventHandler? = null,
        // 在[adView]绑定在[AdNativeCell]时调用
        private val adViewOnBind: ((view: View) -> Unit)? = null,
) : BaseViewHolder<AdapterItem>(container, adapter) {
    private val mbtiTypes = listOf(
            "INFP",
            "INFJ",
            "INTP",
            "INTJ",
            "ISFP",
            "ISTP",
            "ENFJ",
            "ENFP",
            "ENTJ",
            "ENTP",
            "ESFJ",
            "ESFP",
            "ESTJ",
            "ESTP",
            "ISFJ",
            "ISTJ"
    )
    /**
     * Made at most once per holder, and only when adDetachQueue is given; without it a not-ready
     * ad is never shown later by this holder.
     */
    private var adLoader: AdLoader? = null

    init {
        // -1 is MATCH_PARENT; hideContainer and showAd later change only the height and vertical
        // margins, so start and end margins stay as set here.
        container.layoutParams = RecyclerView.LayoutParams(-1, height).also {
            it.topMargin = marginTop
            it.bottomMargin = marginBottom
            it.marginStart = marginStart
            it.marginEnd = marginEnd
        }
    }

    private fun hideContainer() {
        container.visibility = View.GONE
        container.layoutParams = (container.layoutParams as RecyclerView.LayoutParams).apply {
            this.height = 0
            this.topMargin = 0
            this.bottomMargin = 0
        }
    }

    private fun showAd(adInfo: NativeAd2) {
        container.also {
            // Checks the laid-out height, so a row collapsed by hideContainer gets its configured
            // height and vertical margins back.
            if (it.height == 0) {
                it.layoutParams = (it.layoutParams as RecyclerView.LayoutParams).apply {
                    this.height = this@NativeBannerADHolder.height
                    this.topMargin = marginTop
                    this.bottomMargin = marginBottom
                }
            }
            it.visibility = View.VISIBLE
        }
        // Returns when the ad view already sits in this container; a null adView() also ends the
        // method, but only after the row has been made visible.
        if (adInfo.adView()?.parent == container) return
        ((adInfo.adView()?: return).apply { removeFromParent() }).also {
            // The ad view was detached from its old parent above, as a view can have only one
            // parent; clearing first leaves just this ad, full width with wrap-content height.
            container.removeAllViews()
            container.addView(it, ViewGroup.LayoutParams(-1, -2))
        }
    }

    private fun bindDescription(tv: TextView, adDescription: String?) {
        if (adDescType == AdDescType.MBTI) {
            // hashCode % 16 lies in -15..15 and abs maps it to an index 0..15; a null description
            // hashes the empty string. For a hash of -17: -17 % 16 = -1, abs gives 1, so INFJ.
            tv.text = mbtiTypes[abs((adDescription ?: "").hashCode() % mbtiTypes.size)]
        } else {
            tv.text = "Active 5 minutes ago"
        }
    }

    override fun bindDataWithPayloads(data: AdapterItem, adPlaceHolder: Int, payLoads: MutableList<Any>?) {
        super.bindDataWithPayloads(data, adPlaceHolder, payLoads)
        val startTime = System.currentTimeMillis()
        attachLifecycleOwner()
        if (data !is AdNativeCell) {
            hideContainer()
        } else {
            if (adLoader == null && adDetachQueue != null) {
                adLoader = AdLoader(data.loader)
            }
            val adInfo = data.currentAdInfo
            if (adInfo.isReady()) {
                data.currentAdInfo.also {
                    data.markLoaded()
                    this@NativeBannerADHolder.showAd(it)
                    it.adView()?.also { view ->
                        val tvDesc = view.findViewById<TextView>(R.id.tvDesc)
                        tvDesc?.also { tv ->
                            bindDescription(tv, it.description())
                        }
                        adViewOnBind?.also { f -> f(view) }
                    }
                }
                adDetachQueue?.handle(data)
            } else {
                // The loader callback receives the ad later and passes it to rebindAd along with
                // the position given to this bind.
                hideContainer()
                adLoader?.bindLifecycle(lifecycle) {
                    rebindAd(this, adPlaceHolder, data, it)
                }
                if (AdSessionManager.isInProgress()) {
                    AppToast.showSuccess("Ad is released")
                }
            }
        }
        val cost = System.currentTimeMillis() - startTime
        Logger.verbose("PDBAD") { bindCostMessage(cost) }
    }

    override fun destroyLifecycle() {
        super.destroyLifecycle()
        adDetachQueue?.reset()
    }

    companion object {
        fun bindCostMessage(cost: Long) = "bind ad holder cost $cost"
        /**
         * Shows adInfo only when adPlaceHolder lies in the visible range widened by two on each
         * side and returns true; otherwise nothing changes and it returns false. For visible
         * 10..15, positions 8..17 are shown and 18 is not. The cast to AdNativeCell holds because
         * only the not-ready branch calls this.
         */
        fun rebindAd(holder: NativeBannerADHolder, adPlaceHolder: Int, data: AdapterItem, adInfo: NativeAd2): Boolean {
            val range = holder.adapter.getVisiblePositionRange()
            val preLoadRange = IntRange(range.first - 2, range.last + 2)
            if (adPlaceHolder in preLoadRange) {
                (data as AdNativeCell)
                data.markLoaded()
                data.setAdInfo(adInfo)
                holder.adDetachQueue?.handle(data)
                Logger.info("PDBAD", "rebind ad by adPlaceHolder $adPlaceHolder")
                holder.showAd(adInfo)
                adInfo.adView()?.also {
                    val tvDesc = it.findViewById<TextView>(R.id.tvDesc)
                    tvDesc?.also { tv ->
                        holder.bindDescription(tv, adInfo.description())
                    }
                    holder.adViewOnBind?.also { f -> f(it) }
                }
                return true
            }
            return false
        }
    }
}

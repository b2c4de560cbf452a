/*
 * Renders a titled list of quiz sections: a fixed heading child at index 0, then, for each result
 * group, a section header followed by one banner per entry. Groups of type "discovery" get a
 * landing-style banner and all other groups get a row banner. bindData walks the data with a
 * running child index and asks obtainChildView for a view of the needed class at each slot.
 * Rebinding therefore reuses slots, and replaced children are parked in per-class pools kept
 * across binds. After the walk, surplus children are dropped and the container's bottom padding is
 * set from the last child's.
 */
package pdb.app.personality.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.core.util.Pools
import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import pdb.app.repo.typology.QuizzesData
import unnamed.Analytics
import unnamed.ImageLoader
import unnamed.TextFontWeight
import unnamed.dp
import unnamed.getChildAtOrNull
import unnamed.getColorCompat
import unnamed.setTextOrHide

class QuizzessView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: PBDTextView = PBDTextView(context)
    /**
     * Pools are keyed by class name with two slots each; obtainChildView looks them up with !!, so
     * any child it replaces or requests must be one of the three classes registered in init.
     */
    private val viewPools = ArrayMap<String, Pools.SimplePool<View>>(3)

    init {
        titleView.textSize = 32f
        titleView.fontWeight = TextFontWeight.Bold
        titleView.setTextColor(context.getColorCompat(R.color.gray_01))
        titleView.setPadding(4.dp, titleView.paddingTop,
                4.dp, 16.dp)

        orientation = VERTICAL

        addView(titleView)

        viewPools[ContentTitleView::class.java.name] = Pools.SimplePool<View>(2)
        viewPools[BannerLandingView::class.java.name] = Pools.SimplePool<View>(2)
        viewPools[BannerRowView::class.java.name] = Pools.SimplePool<View>(2)
    }

    /**
     * A null argument hides the whole view and leaves the existing children untouched.
     */
    fun bindData(data: QuizzesData?) {
        if (data == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE

        titleView.setTextOrHide(data.title)

        // Index 0 holds titleView, so generated children start at 1 and viewIdx is always the next
        // slot to fill.
        var viewIdx = 1
        data.results?.forEachIndexed { resultIdx, result ->
            val contentTitleView = obtainChildView(viewIdx++, ContentTitleView::class.java) {
                ContentTitleView(context)
            } as ContentTitleView
            contentTitleView.apply {
                tvTitle.text = result.subTitle
                tvAction.visibility = if (result.targetLink.isNullOrEmpty()) GONE else VISIBLE
                setupViewAll(result.targetLink)
                // Only headers after the first get a gap; the first keeps the zero margin of the
                // fresh params from obtainChildView.
                if (resultIdx > 0) {
                    // viewIdx was already advanced past this header, so viewIdx - 2 is the child
                    // just before it, usually the previous group's last banner; with that banner's
                    // 16dp bottom padding the margin becomes 40 - 16 = 24dp.
                    val lp = layoutParams as MarginLayoutParams
                    // the previous child's bottom padding already counts towards the gap
                    lp.topMargin = 40.dp - (this@QuizzessView.getChildAtOrNull(viewIdx - 2)?.paddingBottom ?: 0)
                    layoutParams = lp
                }
            }
            result.results.forEach { quizBanner ->
                var inflated: View? = null
                // Only the exact string "discovery" selects the landing banner; any other type,
                // including null, falls through to the row banner.
                if (result.type == "discovery") {
                    val bannerLandingView = obtainChildView(viewIdx++, BannerLandingView::class.java) {
                        BannerLandingView(context)
                    } as BannerLandingView
                    // The listener only records analytics: discoveryClick with the banner id, then
                    // chemistryClick or similarClick when the link contains those words, checked
                    // in that order so a link containing both counts as chemistry.
                    val bannerClickListener: () -> Unit = {
                        Analytics.track("discoveryClick") {
                            putString("id", bannerLandingView.dataId)
                        }
                        if (quizBanner.targetLink.contains("chemistry")) {
                            Analytics.trackEvent("chemistryClick")
                        } else if (quizBanner.targetLink.contains("similar")) {
                            Analytics.trackEvent("similarClick")
                        }
                    }
                    bannerLandingView.setOnClick(bannerClickListener)
                    // Every banner gets 16dp bottom padding, which both the next header's top
                    // margin and the container's bottom padding subtract.
                    bannerLandingView.setPadding(bannerLandingView.paddingLeft,
                            bannerLandingView.paddingTop, bannerLandingView.paddingRight,
                            16.dp)
                    bannerLandingView.dataId = quizBanner.id
                    bannerLandingView.targetUrl = quizBanner.targetLink
                    ImageLoader.with(bannerLandingView.context).load(quizBanner.image?.picURL)
                            .into(bannerLandingView.ivCover)
                    bannerLandingView.tvTitle.text = quizBanner.title
                    inflated = bannerLandingView
                } else {
                    val bannerRowView = obtainChildView(viewIdx++, BannerRowView::class.java) {
                        BannerRowView(context)
                    } as BannerRowView
                    val bannerClickListener: () -> Unit = {
                        Analytics.trackEvent("quizClick")
                    }
                    bannerRowView.setOnClick(bannerClickListener)
                    bannerRowView.setPadding(bannerRowView.paddingLeft,
                            bannerRowView.paddingTop, bannerRowView.paddingRight,
                            16.dp)
                    bannerRowView.targetUrl = quizBanner.targetLink
                    ImageLoader.with(bannerRowView.context)
                            .load(quizBanner.image?.picURL).into(bannerRowView.ivCover)
                    bannerRowView.tvTitle.text = quizBanner.title
                    bannerRowView.tvExtra.text = quizBanner.description
                    inflated = bannerRowView
                }
            }
        }

        // Children left beyond viewIdx from a longer earlier bind are removed, so the last child is
        // one bound above.
        removeViews(viewIdx, childCount - viewIdx)
        // Bottom padding makes the space below the last child 40dp in total: with a banner last,
        // 40 - 16 = 24dp; with no groups, titleView is last and its 16dp bottom padding also gives
        // 24dp.
        run {
            val the = getChildAtOrNull(childCount - 1)
            val bottomPaddingOfLast = the?.paddingBottom ?: 0

            setPadding(paddingLeft, paddingTop, paddingRight, 40.dp - bottomPaddingOfLast)
        }
    }

    // Puts a view of the requested class at the given index, recycling the previous child into its pool
    // and taking the new one from the pool when available.
    private fun obtainChildView(index: Int, constructor: Class<*>, creator: () -> View): View {
        // When the comparison finds the current child differs from the requested class, it is
        // detached and released to its pool; SimplePool.release drops it if that pool already
        // holds two and throws if the same instance is already pooled.
        val existsView = getChildAtOrNull(index)
        if (existsView != null && existsView::class != constructor) {
            removeView(existsView)
            viewPools[existsView.javaClass.name]!!.release(existsView)
        }
        val viewPool = viewPools[constructor.name]!!
        // A pooled instance is reused before creator runs, so callers must rebind every field they
        // display.
        val view = (viewPool.acquire() ?: creator())
        // Fresh params on every call mean any margin set on a reused view in an earlier bind is
        // cleared.
        val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(view, index, lp)
        return view
    }
}

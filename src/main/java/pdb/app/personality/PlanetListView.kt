/*
 * Shows a titled, horizontally paged strip of planets. setPlanets splits the list into groups of
 * four and wraps each group, together with the emoji flag, in a PlanetPager. These go to an
 * adapter that reports Int.MAX_VALUE items and maps every position back with a modulo, so paging
 * never reaches an end. Each page is a PagerView, a padded LinearLayout that binds up to four
 * PlanetViews. After new items are set, the pager jumps to a middle position that maps to the
 * first group, and a page transformer shifts the pages right of centre leftward.
 */
package pdb.app.personality

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.personality.api.Planet
import unnamed.ImageLoader
import unnamed.bindViews
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.setTextOrHide

internal class PlanetListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : FrameLayout(context, attributeSet, style) {

    class PlanetsAdapter : BaseAdapter<PlanetPager>() {

        class ViewHolder(val planetView: PagerView, adapter: PlanetsAdapter) :
            BaseViewHolder<PlanetPager>(planetView, adapter) {
            init {
                // -1 is MATCH_PARENT for both dimensions; ViewPager2 requires its pages to fill
                // the pager.
                planetView.layoutParams = ViewGroup.LayoutParams(-1, -1)
            }

            override fun bind(data: PlanetPager, position: Int, payloads: List<Any>?) {
                planetView.bindPlanets(
                    planets = data.planets,
                    showEmoji = data.showEmoji
                )
            }
        }

        override fun getItem(position: Int): PlanetPager {
            // For example, with 3 groups position 7 maps to group 1. getItemCount is 0 for an
            // empty list, so this is only reached with at least one group.
            return super.getItem(position % getItemsCopy().size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PlanetPager> {
            return ViewHolder(
                PagerView(getContext()),
                this
            )
        }

        override fun getItemCount(): Int {
            return when {
                getItemsCopy().isEmpty() -> 0
                else -> Int.MAX_VALUE
            }
        }
    }

    class PlanetPager(
        val planets: List<Planet>,
        val showEmoji: Boolean
    ) {

        /**
         * List equality runs first, so the two lists have the same size before the element-wise
         * isSamePlanet check indexes the other list.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PlanetPager

            if (planets != other.planets) return false
            if (!planets.indices.all { planets[it].isSamePlanet(other.planets[it]) }) return false
            if (showEmoji != other.showEmoji) return false

            return true
        }

        /**
         * Uses the same planets and showEmoji fields as equals, so equal pagers hash alike.
         */
        override fun hashCode(): Int {
            var result = planets.hashCode()
            result = 31 * result + showEmoji.hashCode()
            return result
        }

        override fun toString(): String {
            return "PlanetPager(" +
                    "planets=$planets, " +
                    "showEmoji=$showEmoji)"
        }

        companion object {
            fun Planet.isSamePlanet(to: Planet): Boolean {
                return this == to
            }
        }
    }

    class PagerView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        style: Int = -1
    ) : LinearLayout(context, attributeSet, style) {

        /**
         * Turning off padding clipping lets the children draw into the 20dp side padding.
         */
        init {
            clipToPadding = false
            val paddingHorizontal = 20.dpToPxRounded(context)
            setPadding(
                paddingHorizontal,
                paddingTop,
                paddingHorizontal,
                paddingBottom
            )
        }

        /**
         * A single drawable request is created per page and shared by all of its planet views.
         */
        val drawableRequest = ImageLoader.forView(this).asDrawable()
        fun bindPlanets(planets: List<Planet>, showEmoji: Boolean) {
            // At most four planets are bound, which matches the chunk size used in setPlanets.
            bindViews(planets.take(4), this::createPlanetView, { view, planet ->
                (view as PlanetView).bind(planet, drawableRequest, showEmoji)
            })
        }

        private fun createPlanetView(viewGroup: ViewGroup): View {
            // Adds the new view to the given group itself, so the caller receives a view that is
            // already attached.
            return PlanetView(context).also { viewGroup.addView(it) }
        }
    }

    val pager: ViewPager2
    val titleView: PBDTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_planet_list, this, true)
        backgroundTintList = ColorStateList.valueOf(context.getColorCompat(BaseR.color.gray_02))
        pager = findViewById<ViewPager2>(R.id.planetsPager)!!
        titleView = findViewById<PBDTextView>(R.id.tvTitle)!!

        val adapter = PlanetsAdapter()
        pager.adapter = adapter
        // Keeps one page on each side of the current one laid out, so the transformer can shift
        // neighbouring pages into view.
        pager.offscreenPageLimit = 1

        // For example, at density 3 on a 1080px-wide screen this is 84 + (207.36 × 0.2 → 41) =
        // 125px.
        val marginOffset =
            28.dpToPx(context) + ((context.resources.displayMetrics.widthPixels * 0.192f) * 0.2).toInt()

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }
        })

        pager.setPageTransformer { page, position ->
            transformPage(marginOffset, page, position)
        }
    }

    fun setPlanets(planets: List<Planet>, showEmoji: Boolean) {
        // An empty list hides the whole strip, title included.
        visibility = when {
            planets.isEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        // For example, 10 planets become groups of 4, 4 and 2.
        val list = planets.chunked(4).map { it.createPagerState(showEmoji) }
        val adapter = pager.adapter as PlanetsAdapter
        adapter.setItems(list)

        // With no groups the adapter is now empty, so no position is set.
        if (list.isEmpty()) return

        // start near the middle of the endless pager, aligned to the first page
        val startAt = Int.MAX_VALUE / 2
        // For example, with 2 groups the offset is 1073741823 % 2 = 1, so the pager starts at
        // 1073741822, which maps to group 0.
        val offset = startAt % list.size
        pager.setCurrentItem(startAt - offset, false)
        // Reapplies the transformer straight away, since the jump above is not animated.
        pager.requestTransform()
    }

    companion object {
        /**
         * position is 0 for the centred page and 1 for the next page. Pages at or left of centre
         * stay put, while a page at 1 moves left by the full marginOffset and one at 0.5 by half
         * of it.
         */
        fun transformPage(marginOffset: Float, page: View, position: Float) {
            page.translationX = when {
                position <= 0 -> 0f
                else -> -(marginOffset * position)
            }
        }

        /**
         * Wraps one chunk of planets together with the shared emoji flag.
         */
        fun List<Planet>.createPagerState(showEmoji: Boolean) :PlanetPager{
            return PlanetPager(this, showEmoji)
        }
    }

    /**
     * Delegates to setTextOrHide on the title view.
     */
    fun setTitle(title: CharSequence?) {
        titleView.setTextOrHide(title)
    }
}

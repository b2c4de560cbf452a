/*
 * Shows a list of Planet items as PlanetView rows in a RecyclerView. Selected rows get their own
 * text color and a rounded, filled background. The adapter builds one image placeholder request
 * lazily and passes it to every row at bind time. Each view holder lazily builds its own
 * background drawable and reuses it across rebinds. Binding reads the adapter's showEmoji flag and
 * the selection state on every call, so changes to either appear only in rows bound afterwards.
 */
package pdb.app.onboarding

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.personality.PlanetView
import pdb.app.personality.api.Planet
import unnamed.ImageLoader
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.getColorCompat

/**
 * Mutable, and read at each bind rather than cached.
 */
class PlantsAdapter(var showEmoji: Boolean) : BaseAdapter<Planet>() {

    /**
     * Built on first use and then shared by every row, so the request builder is created once per
     * adapter.
     */
    private val placeholderLazy = lazy {
        createPlaceholder(this)
    }

    override fun getPlaceholder(): RequestBuilder<Drawable> = placeholderLazy.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Planet> {
        return ViewHolder(PlanetView(context, null, 0, false, false), this)
    }

    class ViewHolder(
        private val planetView: PlanetView,
        private val adapter: PlantsAdapter,
    ) : BaseViewHolder<Planet>(planetView, adapter) {

        /**
         * One drawable per holder, created only when the row is first bound as selected and reused
         * after that.
         */
        private val backgroundLazy: Lazy<MaterialShapeDrawable> = lazy {
            createBackground(this)
        }

        init {
            planetView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Leaves an 8 dp gap below each row.
                bottomMargin = 8.dpToPxRounded(itemContext)
            }

            planetView.gravity = Gravity.CENTER_HORIZONTAL
            // Keeps the existing horizontal padding and sets 12 dp top and bottom padding.
            planetView.setPadding(
                planetView.paddingLeft,
                12.dpToPxRounded(itemContext),
                planetView.paddingRight,
                12.dpToPxRounded(itemContext)
            )
            attachClickListener(planetView)
        }

        override fun bindDataWithPayloads(data: Planet, position: Int, payloads: MutableList<Any>?) {
            planetView.bind(data, adapter.getPlaceholder(), adapter.showEmoji)
            // Both branches set the text color and the background, so a recycled holder never
            // keeps the previous row's selected look.
            if (adapter.isSelected(position)) {
                planetView.setTextColor(itemContext.getColorCompat(R.color.gray_02))
                planetView.background = getBackground()
            } else {
                planetView.setTextColor(itemContext.getColorCompat(R.color.gray_04))
                planetView.background = null
            }
        }

        fun getBackground(): MaterialShapeDrawable = backgroundLazy.value

        companion object {
            private fun createBackground(viewHolder: ViewHolder): MaterialShapeDrawable {
                return MaterialShapeDrawable().also {
                    it.fillColor = ColorStateList.valueOf(
                        viewHolder.itemContext.getColorCompat(R.color.bg_03)
                    )
                    val cornerRadius = 8.dpToPx(viewHolder.itemContext)
                    it.setCornerSize(cornerRadius)
                }
            }
        }
    }

    companion object {
        private fun createPlaceholder(
            adapter: PlantsAdapter,
        ): RequestBuilder<Drawable> {
            // Rows show this color while their image loads.
            return ImageLoader.with(adapter.context)
                .asDrawable()
                .placeholder(R.color.common_placeholder_color)
        }
    }
}

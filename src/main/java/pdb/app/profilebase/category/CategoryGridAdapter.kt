/*
 * Shows a list of Category items as three kinds of rows: section headers, category tiles with a
 * cover image and an icon, and a "view all" tile. getItemViewType picks the row kind from each
 * item's runtime type, and onCreateViewHolder builds the matching holder. Each holder keeps a
 * reference to the adapter so it can read items, image loaders and the context. Clicks go through
 * Router: a tile opens its own category, while the view-all tile, and a header whose link equals
 * one fixed path, open the full category list.
 */
package pdb.app.profilebase.category

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.profilebase.databinding.ItemCategoryGridBinding
import pdb.app.profilebase.databinding.ItemCategoryViewAllBinding
import unnamed.Category
import unnamed.CategorySection
import unnamed.ViewAllCategory
import unnamed.clearCompoundDrawables
import unnamed.dpToPxRounded
import unnamed.TextFontWeight
import unnamed.getColorCompat
import unnamed.getLocalizedValueIfEnabled
import unnamed.withAlpha
import unnamed.roundCornersDp

class CategoryGridAdapter : BaseAsyncAdapter<Category>(object : DiffUtil.ItemCallback<Category>() {

    /**
     * Rows count as the same item when their ids match, even if other fields differ.
     */
    override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean =
        oldItem.id == newItem.id

    /**
     * Only the name and the two image URLs count as content, so a difference in any other field,
     * i18n included, does not rebind the row.
     */
    override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean =
        oldItem.name == newItem.name && oldItem.getImageURL() == newItem.getImageURL() && oldItem.getCatIconUrl() == newItem.getCatIconUrl()
}) {

    companion object

    // The Glide drawable request is built on first use and then shared by every CategoryHolder for
    // loading icons.
    private val iconRequestsLazy = lazy {
        Glide.with(getContext()).asDrawable()
    }

    val iconRequests by iconRequestsLazy

    class CategoryHolder(private val binding: ItemCategoryGridBinding, private val adapter: CategoryGridAdapter) :
        BaseViewHolder<Category>(binding.root, adapter) {

        init {
            // The cover's corners are rounded once when the holder is created, not on every bind.
            binding.ivCover.roundCornersDp(8)
            attachClickListener(binding.ivCover)
        }

        override fun onItemClick(view: View, position: Int) {
            adapter.getItem(position).let {
                Router.toCategory(it.id)
            }
        }

        override fun bindDataWithPayloads(data: Category, position: Int, payloads: MutableList<Any>?) {
            // Prefer the localized name when localization is enabled
            binding.tvName.text = data.i18n?.getLocalizedValueIfEnabled() ?: data.name
            // Covers load through the adapter's imageLoader, while icons use the separate
            // iconRequests builder.
            adapter.imageLoader.load(data.getImageURL()).into(binding.ivCover)
            adapter.iconRequests.load(data.getCatIconUrl()).into(binding.ivCatIcon)
        }

    }

    class ViewAllHolder(
        private val binding: ItemCategoryViewAllBinding,
        private val adapter: CategoryGridAdapter
    ) : BaseViewHolder<Category>(binding.root, adapter) {

        init {
            binding.bgView.roundCornersDp(8)
            // The background uses bg_04 at 70% alpha.
            binding.bgView.setBackgroundColor(
                getItemContext().getColorCompat(R.color.bg_04).withAlpha(0.7f)
            )
            attachClickListener(binding.bgView)
        }

        override fun onItemClick(view: View, position: Int) {
            Router.toAllCategory()
        }

        /**
         * Nothing is bound because this tile's content never depends on the item.
         */
        override fun bindDataWithPayloads(data: Category, position: Int, payloads: MutableList<Any>?) {
        }

    }

    class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
        FrameLayout(context, attrs, defStyleAttr) {

        /**
         * The title is added as a child of this FrameLayout as soon as it is constructed, with 7dp
         * left padding and 9dp bottom padding.
         */
        val title = PBDTextView(context).apply {
            textSize = 20f
            gravity = Gravity.CENTER
            fontWeight = TextFontWeight.SemiBold
            setTextColor(context.getColorCompat(R.color.gray_01))
            val paddingH = 7.dpToPxRounded(context)
            val paddingBottom = 9.dpToPxRounded(context)
            updatePadding(left = paddingH, bottom = paddingBottom)
            this@HeaderView.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

    }

    class Header(private val headerView: HeaderView, private val adapter: CategoryGridAdapter) :
        BaseViewHolder<Category>(headerView, adapter) {

        companion object {
            private fun createChevron(viewHolder: Header): Drawable {
                // The drawable is mutated before tinting, so the gray tint does not change other
                // drawables loaded from the same resource.
                return ContextCompat.getDrawable(viewHolder.getItemContext(), R.drawable.ic_arrow_24)!!.mutate().apply {
                    setTint(viewHolder.getItemContext().getColorCompat(R.color.gray_04))
                }
            }
        }

        init {
            attachClickListener(headerView)
        }

        /**
         * Each holder creates the chevron once, on first need, and reuses it on later binds.
         */
        private val chevronLazy = lazy {
            createChevron(this)
        }

        val chevronDrawable by chevronLazy

        override fun bindDataWithPayloads(data: Category, position: Int, payloads: MutableList<Any>?) {
            headerView.title.text = data.name
            // Non-section items give a null section, which hides the chevron and sets the top
            // padding to 0.
            val section = data.takeIf { it is CategorySection }?.let { it as CategorySection }
            val link = section?.link()
            // The chevron appears only for a section whose link is non-empty.
            if (section == null || link.isNullOrEmpty()) {
                headerView.title.clearCompoundDrawables()
            } else {
                headerView.title.setCompoundDrawablesWithIntrinsicBounds(null, null, chevronDrawable, null)
            }
            // The section's topPadding is in dp; for example, 16 becomes 16dp converted to pixels,
            // and a non-section item gets 0.
            headerView.updatePadding(top = (section?.topPadding() ?: 0).dpToPxRounded(getItemContext()))
        }

        override fun onItemClick(view: View, position: Int) {
            adapter.getItem(position).let {
                // Only this exact link navigates. A section with any other non-empty link shows
                // the chevron, but clicking it does nothing here.
                if (it is CategorySection && it.link() == "/typology/category/all") {
                    Router.toAllCategory()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type codes are 0 for headers, Int.MAX_VALUE for the view-all tile and 1 for
        // everything else. onCreateViewHolder switches on these same values.
        return when (getItem(position)) {
            is CategorySection -> 0
            is ViewAllCategory -> Int.MAX_VALUE
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Category> {
        return when (viewType) {
            // Headers are built in code rather than inflated, and the other rows are inflated with
            // attachToRoot set to false so the RecyclerView attaches them itself.
            0 -> Header(HeaderView(getContext()), this)

            Int.MAX_VALUE -> ViewAllHolder(
                ItemCategoryViewAllBinding.inflate(layoutInflater, parent, false),
                this
            )

            else -> CategoryHolder(
                ItemCategoryGridBinding.inflate(layoutInflater, parent, false),
                this
            )
        }
    }

}

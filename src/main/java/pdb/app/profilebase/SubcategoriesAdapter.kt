/*
 * Lays out Subcategory items from an inflated ItemSubcategoryBinding layout. Each item's width
 * comes from a caller-supplied maxWidth and the adapter's current item count. Width is worked out
 * again on every bind, and the existing RecyclerView layout params are reused when present. The
 * holder then loads the image and the localized name.
 */
package pdb.app.profilebase

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemSubcategoryBinding
import pdb.app.repo.profile.Subcategory
import unnamed.dpToPxRounded
import unnamed.localized
import unnamed.roundCornersDp

/**
 * maxWidth is combined with dp-to-pixel spacing, so it must be given in pixels.
 */
class SubcategoriesAdapter(private val maxWidth: Int): BaseAdapter<Subcategory>() {
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<Subcategory> {
        return ViewHolder(
            ItemSubcategoryBinding.inflate(layoutInflater(), parent, false),
            this
        )
    }

    class ViewHolder(
        private val binding: ItemSubcategoryBinding, private val adapter: SubcategoriesAdapter
    ): BaseViewHolder<Subcategory>(binding.root, adapter) {
        /**
         * 8dp in pixels, computed once per holder. It is both the gap subtracted in the width math
         * and each item's marginEnd.
         */
        private val spacing = dpToPxRounded(8, itemContext)
        override fun bindData(data: Subcategory, position: Int) {
            // Item width depends on how many subcategories share the row
            val itemWidth = when (adapter.itemCount) {
                // Worked example with maxWidth 1000 and spacing 24: one item gets 1000, two get
                // (1000-24)/2 = 488, and three or more get (1000-48)*0.37606838 ≈ 358.
                1 -> adapter.maxWidth
                2 -> (adapter.maxWidth - spacing) / 2
                else -> ((adapter.maxWidth - spacing * 2) * 0.37606838f).toInt()
            }
            // Params are set on bind rather than at creation because the width depends on
            // itemCount at bind time. Reassigning the mutated params, rather than only editing
            // them, makes the view request a new layout.
            if (binding.root.layoutParams == null) {
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.marginEnd = spacing }
            }
            else {
                binding.root.layoutParams =
                    (binding.root.layoutParams as RecyclerView.LayoutParams).also {
                        it.width = itemWidth
                        it.marginEnd = spacing
                    }
            }
            adapter.imageLoader().load(data.image?.picURL).into(binding.coverImage)
            // Falls back to the plain name when i18n is null or has no localized value.
            binding.nameText.text = data.i18n?.localized() ?: data.name
        }

        init {
            // Rounds the root and the cover separately; the whole root view receives clicks.
            attachClickListener(binding.root)
            binding.coverImage.roundCornersDp(-1)
            binding.root.roundCornersDp(6)
        }
    }
}

/*
 * Shows recommended categories as rounded cover images and opens a category's screen when its
 * cover is tapped. The adapter inflates one binding per holder and passes itself in, so the holder
 * can look items up by position and reach the shared image loader.
 */
package pdb.app.profilebase.category

import android.view.View
import android.view.ViewGroup
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.databinding.ItemRecommendCategoryBinding
import pdb.app.repo.category.RecommendCategory
import unnamed.roundCornersDp

class RecommendCategoryAdapter : BaseAdapter<RecommendCategory>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RecommendCategory> = ViewHolder(
        ItemRecommendCategoryBinding.inflate(layoutInflater, parent, false), this
    )

    class ViewHolder(private val binding: ItemRecommendCategoryBinding, private val categoryAdapter: RecommendCategoryAdapter) :
        BaseViewHolder<RecommendCategory>(binding.root, categoryAdapter) {

        init {
            // Rounding and the click listener are set once per holder here rather than on every
            // bind, because recycled holders keep them.
            binding.coverImage.roundCornersDp(2)
            attachClickListener(binding.coverImage)
        }

        override fun onItemClick(view: View, position: Int) {
            // The item is read from the adapter at click time, so the route uses whatever data
            // sits at that position now.
            Router.toCategory(categoryAdapter.getItem(position).id)
        }

        override fun bindDataWithPayloads(data: RecommendCategory, position: Int, payLoads: MutableList<Any>?) {
            // Payloads are ignored, so every bind, partial or full, reloads the cover.
            categoryAdapter.imageLoader().load(data.image?.picURL).into(binding.coverImage)
        }
    }
}

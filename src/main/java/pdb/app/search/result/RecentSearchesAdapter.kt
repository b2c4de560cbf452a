/*
 * Lists recent search strings: each row is inflated from ItemRecentSearchRecordBinding, shows its
 * string in tvRecord, and registers both the whole row container and the remove icon through
 * attachClickListener from BaseViewHolder.
 */
package pdb.app.search.result

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.search.databinding.ItemRecentSearchRecordBinding

@StabilityInferred(parameters = 1)
class RecentSearchesAdapter : BaseAdapter<String>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
    return ViewHolder(
      ItemRecentSearchRecordBinding.inflate(layoutInflater(), parent, false),
      adapter = this
    )
  }

  @StabilityInferred(parameters = 0)
  class ViewHolder(
    val binding: ItemRecentSearchRecordBinding,
    adapter: RecentSearchesAdapter,
  ) : BaseViewHolder<String>(binding.root, adapter) {
    override fun bindData(data: String, position: Int) {
      binding.tvRecord.text = data
      // Called on every bind, so a recycled holder registers both views again for the string it
      // now shows.
      attachClickListener(binding.rootContainer)
      attachClickListener(binding.ivRemove)
    }
  }
}

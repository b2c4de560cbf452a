/*
 * Lists Language items in a RecyclerView, inflating each row from ItemLanguageBinding and
 * registering the row root as its click target. The check mark follows the adapter's selection for
 * the row's position.
 */
package pdb.app.fundation

import android.view.View
import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.fundation.databinding.ItemLanguageBinding
import pdb.app.network.Language

class LanguageAdapter : BaseAdapter<Language>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Language> {
    val binding = ItemLanguageBinding.inflate(layoutInflater, parent, false)
    return ViewHolder(binding, this)
  }

  class ViewHolder(
    private val binding: ItemLanguageBinding,
    private val adapter: LanguageAdapter
  ) : BaseViewHolder<Language>(binding.root, adapter) {
    init {
      attachClickListener(binding.root)
    }

    override fun bindDataWithPayloads(data: Language, position: Int, payloads: MutableList<Any>?) {
      super.bindDataWithPayloads(data, position, payloads)
      binding.ivChecked.visibility = if (adapter.isSelected(position)) View.VISIBLE else View.GONE
      // A non-empty payload list marks a partial update, so only the check mark above is refreshed
      // and the name from the last full bind is kept.
      if (payloads.isNullOrEmpty()) {
        binding.tvName.text = data.name
      }
    }
  }
}

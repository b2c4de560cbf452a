/*
 * Lists Language items in a RecyclerView, with each row showing the item's display text and a
 * check mark when the adapter reports that position as selected. The row root is registered as the
 * click target.
 */
package pdb.app.fundation

import android.view.View
import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.fundation.databinding.ItemLanguageBinding
import pdb.app.network.bean.Language

class LanguageAdapterV2 : BaseAdapter<Language>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Language> {
    val binding = ItemLanguageBinding.inflate(layoutInflater, parent, false)
    return ViewHolder(binding, this)
  }

  class ViewHolder(
    private val binding: ItemLanguageBinding,
    private val adapter: LanguageAdapterV2
  ) : BaseViewHolder<Language>(binding.root, adapter) {
    init {
      attachClickListener(binding.root)
    }

    override fun bindDataWithPayloads(data: Language, position: Int, payloads: MutableList<Any>?) {
      super.bindDataWithPayloads(data, position, payloads)
      binding.ivChecked.visibility = if (adapter.isSelected(position)) View.VISIBLE else View.GONE
      // A partial rebind with payloads refreshes only the check mark; the display text is written
      // only on a full bind.
      if (payloads.isNullOrEmpty()) {
        binding.tvName.text = data.display
      }
    }
  }
}

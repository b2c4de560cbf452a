/*
 * Binds Language items into rows that show the language name plus a checkmark on the selected
 * position. Each holder keeps a reference to its adapter so it can ask isSelected during binding.
 */
package pdb.app.chat.groups

import android.view.View
import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.databinding.ItemGroupLanguageBinding
import pdb.app.network.Language

class LanguageAdapter : BaseAdapter<Language>() {

    class ViewHolder(val binding: ItemGroupLanguageBinding, adapter: LanguageAdapter) :
        BaseViewHolder<Language>(binding.root, adapter) {

        private val languageAdapter = adapter

        init {
            // Clicks on the whole row go through the base holder's click handling.
            attachClickListener(binding.root)
        }

        override fun bindDataWithPayloads(data: Language, position: Int, payloads: MutableList<Any>?) {
            super.bindDataWithPayloads(data, position, payloads)

            // The checkmark is updated before the payload check, so a partial refresh can toggle
            // the selection without rebinding the name.
            binding.ivChecked.visibility =
                if (languageAdapter.isSelected(position)) View.VISIBLE
                else View.GONE

            // A non-empty payload marks a selection-only update; a full bind (null or empty) also
            // sets the name.
            if (payloads?.isNotEmpty() == true) {
                return
            }

            binding.tvName.text = data.name
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Language> {
        val viewBinding = ItemGroupLanguageBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(viewBinding, this)
    }


}

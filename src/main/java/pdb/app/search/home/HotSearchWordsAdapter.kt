/*
 * Shows hot search words in a list: each view holder inflates one item binding, shows the word's
 * key text and hooks up taps on the word view through attachClickListener.
 */
package pdb.app.search.home

import android.view.ViewGroup
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.search.bean.HotWord
import pdb.app.search.databinding.ItemSearchHotwordBinding
import unnamed.roundCornersDp

/**
 * 搜索热搜词
 */
class HotSearchWordsAdapter : BaseAdapter<HotWord>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HotWord> {
        return ViewHolder(ItemSearchHotwordBinding.inflate(inflater), this)
    }

    class ViewHolder(
        private val binding: ItemSearchHotwordBinding,
        adapter: HotSearchWordsAdapter
    ) : BaseViewHolder<HotWord>(binding.getRoot(), adapter) {
        /**
         * Corner styling and the click listener are set once for each holder rather than on each
         * bind, because holders are reused across positions.
         */
        init {
            binding.tvWord.roundCornersDp(-1)
            attachClickListener(binding.tvWord)
        }

        override fun bindData(data: HotWord, position: Int) {
            binding.tvWord.setText(data.key)
        }
    }
}

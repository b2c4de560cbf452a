package pdb.app.chat.message.holder

import androidx.core.view.isVisible
import pdb.app.base.ui.BaseViewHolder
import pdb.app.chat.databinding.ItemLoadingOlderMoreBinding
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.wording.R
import unnamed.LoadState
import unnamed.MessageModel

/**
 * The row above the oldest message while older messages load: a spinner while loading, a retry
 * action after a failure (its clicks go through the adapter's click path), nothing otherwise.
 */
internal class LoadingOlderMessageHolder(
    private val binding: ItemLoadingOlderMoreBinding,
    private val adapter: ChatMassageAdapter
) : BaseViewHolder<MessageModel>(binding.root, adapter) {

    init {
        binding.tvLoadAction.setText(R.string.common_tap_to_retry)
        attachClickListener(binding.tvLoadAction)
    }

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        val state = when (data) {
            is MessageModel.Loading -> data.state
            is MessageModel.LoadHeader -> data.state
            else -> LoadState.NONE
        }
        val loading = state == LoadState.LOADING
        binding.loadingView.isVisible = loading
        binding.loadingView.setLoading(loading)
        binding.tvLoading.isVisible = false
        binding.tvLoadAction.isVisible = state == LoadState.ERROR
    }
}

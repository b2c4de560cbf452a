/*
 * Binds a chat row for a shared music track, showing cover art, title, artist and a play control
 * driven by the shared player. The constructor wraps the binding root, rounded to 18dp, in a
 * message container. bindData styles the row by the container's direction and fills it from string
 * extras on the message. onItemClick sends taps on the play control to the player, keyed by the
 * preview URL. Colors are set again on every bind because RecyclerView reuses holders for rows on
 * either side.
 */
package pdb.app.chat.message.holder

import android.net.Uri
import android.view.View

import pdb.app.base.R
import pdb.app.base.wigets.PlayStateView
import pdb.app.chat.R as ChatR
import pdb.app.chat.databinding.ItemChatMusicMessageBinding
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.MessageItemContainer

import unnamed.MessageModel
import unnamed.PlayerProvider
import unnamed.extraString
import unnamed.getColorCompat
import unnamed.roundCornersDp
import unnamed.setTextOrHide

/**
 * Music message view holder
 */
internal class MusicMessageViewHolder(
    val binding: ItemChatMusicMessageBinding,
    private val adapter: ChatMassageAdapter
) : BaseMessageViewHolder(
    MessageItemContainer(binding.root.context).apply {
        binding.root.roundCornersDp(18)
        setContent(binding.root)
    },
    adapter
) {

    init {
        // Registers the play control so that its taps reach onItemClick below.
        attachClickListener(binding.playState)
    }

    override fun bindData(data: MessageModel, position: Int, payloads: List<Any>?) {
        super.bindData(data, position, payloads)
        val messageItem = data as MessageModel.MessageItem
        // Left-to-right rows get the light background, a green control and gray text, and all
        // other rows get the bubble background with a white control and white text. The branch's
        // value is the text color applied to both labels.
        val textColor = if (container.isLTR) {
            binding.root.setBackgroundResource(R.color.bg_02)
            binding.playState.setColor(itemContext.getColorCompat(R.color.pbdgreen_04))
            itemContext.getColorCompat(R.color.gray_02)
        } else {
            binding.root.setBackgroundResource(R.color.bubble)
            binding.playState.setColor(itemContext.getColorCompat(R.color.white))
            itemContext.getColorCompat(R.color.white)
        }
        binding.tvTrackTitle.setTextColor(textColor)
        binding.tvTrackSubtitle.setTextColor(textColor)
        // The cover loads through the adapter's shared request builder, with bg_03 shown as a
        // placeholder until the image arrives.
        adapter.avatarRequest
            .load(messageItem.message.extraString("albumCover"))
            .placeholder(R.color.bg_03)
            .into(binding.ivMusicCover)
        binding.tvTrackTitle.text = messageItem.message.extraString("title")
        binding.tvTrackSubtitle.setTextOrHide(messageItem.message.extraString("artistName"))
        // The play state follows this row's track; a message with no preview matches no playback.
        binding.playState.setSource(messageItem.message.extraString("previewURL") ?: "")
    }

    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        // Only the play control is handled here, and taps on any other view stop after the base
        // handling above.
        if (view.id == ChatR.id.playState) {
            // The URL is read from the adapter's item at the clicked position, not from the model
            // passed to the last bindData.
            val url =
                (adapter.getItem(position) as MessageModel.MessageItem).message.extraString("previewURL")
            // A message without a preview URL makes the tap do nothing.
            if (url != null) {
                (view as? PlayStateView)?.setSource(url)
                // isPlaying is checked first, so a playing URL pauses, a paused URL resumes, and
                // any other URL starts new playback from the parsed Uri.
                when {
                    PlayerProvider.get().isPlaying(url) -> PlayerProvider.get().pause(url)
                    PlayerProvider.get().isPaused(url) -> PlayerProvider.get().resume(url)
                    else -> PlayerProvider.get().play(Uri.parse(url))
                }
            }
        }
    }

}

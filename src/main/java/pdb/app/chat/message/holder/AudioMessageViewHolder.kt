/*
 * Displays an audio message inside the shared message container. The base holder first binds
 * reply, avatar, name and bubble, then this holder tints the player, feeds it the first audio
 * attachment's URL and sets the duration shown.
 */
package pdb.app.chat.message.holder

import android.net.Uri
import io.getstream.chat.android.models.Attachment
import pdb.app.chat.R
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.AudioMessageView
import pdb.app.chat.widgets.MessageItemContainer
import unnamed.MessageModel
import unnamed.getColorCompat
import unnamed.getDurationSec
import unnamed.isAudio

/**
 * The audio view gets a fixed id before it is wrapped, then becomes the content of a new container
 * that is handed to the base holder.
 */
class AudioMessageViewHolder(
    private val audioMessageView: AudioMessageView,
    private val adapter: ChatMassageAdapter
) : BaseMessageViewHolder(
    container = MessageItemContainer(
        audioMessageView.apply { id = R.id.audioMessageView }.context
    ).also {
        it.setContent(audioMessageView)
    },
    adapter = adapter
) {

    init {
        attachClickListener(audioMessageView)
    }

    override fun bind(data: MessageModel, position: Int, payloads: List<Any>?) {
        // Only item models reach this holder; the cast has to come before the base bind because
        // the fields below are read from the item.
        val data = data as MessageModel.Item
        super.bind(data, position, payloads)

        audioMessageView.unread = false
        // Own messages use the white tint and other people's use gray.
        audioMessageView.setPrimaryColor(if (data.isOwn) {
            itemContext.getColorCompat(pdb.app.base.R.color.solid_white_98)
        } else {
            itemContext.getColorCompat(pdb.app.base.R.color.gray_02)
        })

        // Only the first attachment that passes the audio check is used; any later audio
        // attachments are ignored.
        val attachment = data.message.attachments.firstOrNull(Attachment::isAudio)

        val assetUrl = attachment?.assetUrl
        // A source is set only when an audio attachment exists and has a URL; a missing duration
        // shows as 0.
        if (attachment != null && assetUrl != null) {
            val uri = Uri.parse(assetUrl)
            if (uri != null) {
                audioMessageView.setSource(uri)
                audioMessageView.updateTimeText(attachment.getDurationSec() ?: 0f)
                return
            }
        }
        // Reached when there is no audio attachment or no URL, so the view shows zero time and the
        // previous source is not replaced.
        audioMessageView.updateTimeText(0f)
        audioMessageView.unread = false
    }
}

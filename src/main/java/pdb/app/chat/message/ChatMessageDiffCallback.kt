/*
 * Tells DiffUtil when two chat list items are the same row and when that row needs rebinding. Both
 * checks first reject items of different classes. They then compare the identity fields or display
 * fields of each known subclass and fall back to equals for the rest.
 */
package pdb.app.chat.message

import androidx.recyclerview.widget.DiffUtil
import unnamed.MessageModel
import unnamed.isDeleted

class ChatMessageDiffCallback : DiffUtil.ItemCallback<MessageModel>() {

    override fun areContentsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean {
        // Guarantees the casts below succeed, since newItem is then known to have oldItem's class.
        if (oldItem.javaClass != newItem.javaClass) {
            return false
        }
        return when (oldItem) {
            is MessageModel.Text -> with(newItem as MessageModel.Text) {
                // Only the listed fields count: a Text whose other data changes still reports
                // equal content and keeps its bound view.
                user() == oldItem.user()
                        && message().text == oldItem.message().text
                        && message().i18n == oldItem.message().i18n
                        && positions() == oldItem.positions()
                        && isMine() == oldItem.isMine()
                        && message().attachments == oldItem.message().attachments
                        && readBy() == oldItem.readBy()
                        && isRead() == oldItem.isRead()
                        && showAvatar() == oldItem.showAvatar()
                        && showName() == oldItem.showName()
                        && message().isDeleted() == oldItem.message().isDeleted()

            }

            is MessageModel.LocalImage -> with(newItem as MessageModel.LocalImage) {
                // Upload state and progress are compared, so each progress step, for example 40 to
                // 41, rebinds the row.
                syncStatus() == oldItem.syncStatus()
                        && progress() == oldItem.progress()
                        && isUploading() == oldItem.isUploading()
                        && uri() == oldItem.uri()
            }

            is MessageModel.DateSeparator -> {
                (newItem as MessageModel.DateSeparator).date() == (oldItem as MessageModel.DateSeparator).date()
            }

            is MessageModel.RequestFooter -> {
                // A request footer never reports changed content, so list updates never rebind it.
                true
            }

            is MessageModel.UserInfoCard -> {
                with(newItem as MessageModel.UserInfoCard) {
                    // Profile fields other than follow status, block status, last seen and cover
                    // URL are ignored.
                    profile().followStatus() == (oldItem as MessageModel.UserInfoCard)
                        .profile()
                        .followStatus()
                            && relation() == oldItem.relation()
                            && profile().blockStatus() == oldItem.profile().blockStatus()
                            && profile().lastSeen() == oldItem.profile().lastSeen()
                            && profile().coverUrl() == oldItem.profile().coverUrl()
                            && isSelf() == oldItem.isSelf()
                }
            }

            else -> {
                newItem == oldItem
            }
        }
    }

    override fun areItemsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean {
        if (oldItem.javaClass != newItem.javaClass) {
            return false
        }
        // Any two date separators, or any two request footers, count as the same item. A separator
        // whose date changes is then updated in place, because areContentsTheSame compares the
        // date.
        return when (oldItem) {
            is MessageModel.UserInfoCard -> oldItem.profile().id == (newItem as MessageModel.UserInfoCard).profile().id
            is MessageModel.DateSeparator -> true
            is MessageModel.RequestFooter -> true
            is MessageModel.LocalImage -> oldItem.localId() == (newItem as MessageModel.LocalImage).localId()
            is MessageModel.Text -> oldItem.message().id == (newItem as MessageModel.Text).message().id
            else -> newItem == oldItem
        }
    }
}

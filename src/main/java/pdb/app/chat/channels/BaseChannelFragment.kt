package pdb.app.chat.channels

import android.view.Gravity
import android.view.View
import androidx.annotation.LayoutRes
import pdb.app.base.R
import app.base.ui.popup.MenuPopup
import pdb.app.common.BaseUserNoStateFragment
import unnamed.DisplayUtils
import unnamed.cpuFirst
import unnamed.getColorCompat

/**
 * The view-model class and the activityModel flag are passed straight to BaseUserNoStateFragment.
 */
abstract class BaseChannelFragment<T:BaseChannelViewModel>(@LayoutRes layoutResId: Int, private val vm: Class<T>,
                                          private val activityModel: Boolean
) : BaseUserNoStateFragment<T>(layoutResId, vm, activityModel) {
    /**
     * Builds a popup menu for one channel item and sends the picked action to the fragment's view
     * model, cast to BaseChannelViewModel.
     */
    fun showChannelPopup(view: View, chatChannelItem: ChatListItem) {
        // Only ChatChannel items get a menu. The smart cast also makes isMuted readable below.
        if (chatChannelItem !is ChatListItem.ChatChannel) return
        val context = view.context
        val popup = MenuPopup(context)
        val menus = mutableListOf<MenuPopup.Menu>()

        // Only one of mute or unmute is added, depending on the current state, so the menu always
        // has exactly two entries.
        if (chatChannelItem.isMuted) {
            menus.add(
                MenuPopup.Menu(
                    id = R.id.common_unmute,
                    text = context.getString(pdb.app.wording.R.string.chat_channel_unmute),
                    icon = pdb.app.chat.R.drawable.ic_unmute,
                    iconTintColor = context.getColorCompat(R.color.gray_02)
                )
            )
        } else {
            menus.add(
                MenuPopup.Menu(
                    id = R.id.common_mute,
                    text = context.getString(pdb.app.wording.R.string.chat_channel_mute),
                    icon = pdb.app.chat.R.drawable.ic_muet_24,
                    iconTintColor = context.getColorCompat(R.color.gray_02),
                )
            )
        }
        // The delete id carries the Leave text and is tinted with the error colour. It is always
        // the last entry.
        menus.add(
            MenuPopup.Menu(
                id = R.id.common_delete,
                text = context.getString(pdb.app.wording.R.string.common_Leave),
                icon = R.drawable.ic_delete_bin,
                iconTintColor = context.getColorCompat(R.color.sematic_error),
            )
        )

        // The x offset is cpuFirst times 0.16, truncated to an int: a cpuFirst of 1000 gives 160.
        // The y offset is -12dp in pixels.
        popup.showMenus(
            menus = menus.toList(),
            gravity = Gravity.START
        ) {
            when (it.id) {
                // Delete does not act at once; it opens a dialog through the view model.
                R.id.common_delete -> {
                    (getLazyViewModel() as BaseChannelViewModel).showDeleteDialog(
                        context,
                        chatChannelItem
                    )
                }

                // Mute and unmute call the same setMuted method, with true and false respectively.
                R.id.common_mute -> {
                    (getLazyViewModel() as BaseChannelViewModel).setMuted(chatChannelItem, true)
                }

                R.id.common_unmute -> {
                    (getLazyViewModel() as BaseChannelViewModel).setMuted(chatChannelItem, false)
                }
            }
        }.showAt(
            view,
            x = (cpuFirst * 0.16f).toInt(),
            y = DisplayUtils.dpToPxSystemRounded(-12)
        )
    }
}

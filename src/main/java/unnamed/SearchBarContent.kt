package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.AppTopBar

/**
 * The top bar's content on the follow lists: the user's round avatar and name side by side, put
 * in [topBar] (centred when [centric]) with [title] as the first name shown.
 */
class SearchBarContent(topBar: AppTopBar, centric: Boolean, title: String) {
    private val avatar = PDBImageView(topBar.context).apply { roundCornersDp(-1) }
    private val title = topBar.createTitleView(title).also { (it.parent as? ViewGroup)?.removeView(it) }

    init {
        val size = 24.dpToPxSystemRounded()
        val row = LinearLayout(topBar.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(avatar, LinearLayout.LayoutParams(size, size).apply { marginEnd = 8.dpToPxSystemRounded() })
            addView(this@SearchBarContent.title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        topBar.addContentView(row, centric)
    }

    fun avatarView(): ImageView = avatar

    fun titleView(): TextView = title
}

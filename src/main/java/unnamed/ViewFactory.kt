/*
 * Maps each ViewType to a freshly built Android view for a chat row's content. Only the image view
 * comes configured, to crop. The when covers every enum value, so a new ViewType will not compile
 * here until it gets a branch.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.chat.message.holder.ChatAwardMessageHolderView
import pdb.app.chat.message.holder.TextLiner

/** Builds the content views of the chat's message rows, one new view per call. */
class ViewFactory(private val context: Context) {

    fun create(type: ViewType): View = when (type) {
        // TEXT and DATE_TEXT get the same plain text view class.
        ViewType.TEXT, ViewType.DATE_TEXT -> PBDTextView(context)
        ViewType.TEXT_I18N -> TextLiner(context)
        ViewType.IMAGE -> ShapeableImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        ViewType.AWARD -> ChatAwardMessageHolderView(context)
    }
}

/*
 * Builds a rounded, padded card whose children are all placed in one FrameLayout by fixed margins.
 * A 20dp avatar sits at the top with the username beside it. Below them come up to five lines of
 * ellipsized text and a square image grid. Only the child views and their layout are set up here;
 * nothing fills them with data.
 */
package pdb.app.user.activity.replies

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.billing.UsernameView
import pdb.app.profilebase.widgets.PostGridImagesLayout
import unnamed.DimenUtils
import unnamed.roundCornersDp

class PostReplySourceView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : FrameLayout(context, attributeSet, style) {

    private val avatarView = PDBImageView(context)
    private val usernameView = UsernameView(context)
    private val contentText = PBDTextView(context)
    private val imagesLayout = PostGridImagesLayout(context)

    init {
        roundCornersDp(16)
        setBackgroundResource(R.color.window_bg)

        val p = DimenUtils.dpToPxRounded(16)
        setPadding(p, p, p, p)

        val avatarSize = DimenUtils.dpToPxRounded(20)
        addView(avatarView, LayoutParams(avatarSize, avatarSize))

        val usernameParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dpToPxRounded(20))
        // The 24dp start margin clears the 20dp avatar with a 4dp gap.
        usernameParams.marginStart = DimenUtils.dpToPxRounded(24)
        addView(usernameView, usernameParams)

        // Scales the image side to screen width in a 95:375 ratio; a 1080px-wide screen gives 1080
        // * 95 / 375 = 273px.
        val imageSize = resources.displayMetrics.widthPixels * 95 / 375
        imagesLayout.staticWidth = imageSize

        contentText.maxLines = 5
        contentText.ellipsize = TextUtils.TruncateAt.END
        val contentParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 36dp top margin leaves 16dp below the 20dp header row.
        contentParams.topMargin = DimenUtils.dpToPxRounded(36)
        addView(contentText, contentParams)

        val imagesParams = LayoutParams(imageSize, imageSize)
        imagesParams.topMargin = DimenUtils.dpToPxRounded(36)
        addView(imagesLayout, imagesParams)
    }

}

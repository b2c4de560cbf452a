/*
 * Overlays a spinner as an image view's foreground for the Loadable contract. setLoading shows the
 * spinner and makes it spin, or hides and stops it, while dimming or restoring the image.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pdb.app.base.R
import unnamed.DisplayUtils
import unnamed.Loadable
import unnamed.SpinnerDrawable
import unnamed.getColorCompat

class UserFollowChatStateView
@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = -1
) : AppCompatImageView(context, attributeSet, defStyle), Loadable {

    private var title: String = ""

    private val loadingDrawable: SpinnerDrawable =
        SpinnerDrawable(DisplayUtils.dpToPxRounded(20, context),
            context.getColorCompat(R.color.gray_04))

    private var loading: Boolean = false

    init {
        foreground = loadingDrawable
        loading = true
    }

    override fun setLoading(value: Boolean) {
        loading = value
        loadingDrawable.setVisible(value, false)
        // 127 is roughly half of full opacity (255), so the image stays visible but faded behind
        // the spinner.
        drawable?.alpha = if (value) {
            127
        } else {
            255
        }
        loadingDrawable.spinning = value
    }

    // Clearing the loading state on detach stops the spinner and restores full image opacity.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setLoading(false)
    }

}

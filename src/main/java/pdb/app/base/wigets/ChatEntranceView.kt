/*
 * Shows an image with a spinner drawable laid over it as its foreground. setLoading toggles the
 * spinner's visibility and spinning and dims the image to about half alpha while loading.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pdb.app.base.R
import unnamed.Loadable
import unnamed.SpinnerDrawable as LoadingDrawable
import unnamed.dp
import unnamed.getColorCompat

class ChatEntranceView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : AppCompatImageView(context, attributeSet, style), Loadable {

    private val loadingDrawable = LoadingDrawable(20.dp(context), context.getColorCompat(R.color.gray_04))
    private var loading: Boolean = false

    init {
        foreground = loadingDrawable
        loading = true
    }

    override fun setLoading(value: Boolean) {
        loading = value
        loadingDrawable.setVisible(value, false)
        drawable?.apply {
            // 127 of 255 is about half opacity, so the image stays faintly visible under the
            // spinner.
            alpha = if (value) 127 else 255
        }
        loadingDrawable.spinning = value
    }
}

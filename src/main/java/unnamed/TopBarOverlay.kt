package unnamed

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pdb.app.base.wigets.AppTopBar
import pdb.app.base.wigets.PBDTextView

/**
 * A small cover and a title laid in an app top bar's content area, as a page shows what it is
 * about once its own header has scrolled away; the page fades it in through [rootView].
 */
class TopBarOverlay(appTopBar: AppTopBar, centric: Boolean, title: String) {
    private val root = LinearLayout(appTopBar.context)
    private val cover = ImageView(appTopBar.context)
    private val titleText = PBDTextView(appTopBar.context)

    init {
        val context = appTopBar.context
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity = Gravity.CENTER_VERTICAL
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        cover.roundCorners(6.dp(context))
        root.addView(cover, LinearLayout.LayoutParams(28.dp(context), 28.dp(context)))
        titleText.textSize = 16f
        titleText.setFontWeight(600)
        titleText.setTextColor(Color.WHITE)
        titleText.maxLines = 1
        titleText.ellipsize = TextUtils.TruncateAt.END
        titleText.text = title
        root.addView(
            titleText,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply { marginStart = 8.dp(context) },
        )
        appTopBar.addContentView(root, centric)
    }

    fun rootView(): View = root

    fun coverView(): ImageView = cover

    fun titleView(): TextView = titleText
}

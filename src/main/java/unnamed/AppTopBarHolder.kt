package unnamed

import android.view.Gravity
import android.widget.LinearLayout
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.AppTopBar
import pdb.app.base.wigets.PBDTextView

/**
 * A chip in [appTopBar]'s middle (centred when [centric]): a cover with [cornerDp] round corners
 * and a [title]. The screen fills both and listens to clicks on [container] (id layoutPeekTopBar).
 */
class AppTopBarHolder(appTopBar: AppTopBar, centric: Boolean, title: String, cornerDp: Int) {
    val container = LinearLayout(appTopBar.context).apply {
        id = R.id.layoutPeekTopBar
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
    val cover = PDBImageView(appTopBar.context).also {
        it.roundCornersDp(cornerDp)
        container.addView(it, LinearLayout.LayoutParams(24.dpToPxRounded(), 24.dpToPxRounded()))
    }
    val title = PBDTextView(appTopBar.context).also {
        it.text = title
        container.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            marginStart = 8.dpToPxRounded()
        })
    }

    init {
        appTopBar.addContentView(container, centric)
    }
}

package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The root view of the IRL tab and story feed layouts. */
class IRLRootFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)

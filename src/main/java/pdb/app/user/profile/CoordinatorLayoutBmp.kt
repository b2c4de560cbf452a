/*
 * A FrameLayout subclass with no behavior of its own; its @JvmOverloads constructor lets XML
 * inflation or code create it with or without attributes and style.
 */
package pdb.app.user.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class CoordinatorLayoutBmp @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : FrameLayout(context, attributeSet, style)

/*
 * Shows a fixed award icon, tinted with the gray_04 color resource, as a Compose-backed view. The
 * JvmOverloads constructor lets it be inflated from XML layouts, and it passes its arguments
 * straight to AbstractComposeView.
 */
package pdb.app.fundation.award

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import pdb.app.base.R

class AwardStateIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        Box {
            Image(
                painter = painterResource(id = R.drawable.ic_award_filled),
                contentDescription = "award",
                colorFilter = ColorFilter.tint(colorResource(id = R.color.gray_04))
            )
        }
    }
}

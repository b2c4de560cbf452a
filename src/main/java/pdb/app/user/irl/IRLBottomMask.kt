/*
 * Draws a full-size darkening mask as an Android view that hosts Compose content through
 * WrapperComposeView. Its only content is an empty Box painted with a three-stop gradient, running
 * from transparent at the top to 70% black at the bottom.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import pdb.app.compose.LinearGradient
import pdb.app.compose.WrapperComposeView

class IRLBottomMask @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : WrapperComposeView(context, attributeSet, style) {

    @Composable
    override fun Content() {
        val colors = listOf(
            Color.Transparent,
            Color.Black.copy(alpha = 0.2f),
            Color.Black.copy(alpha = 0.7f)
        )
        // The gradient starts at the origin and ends straight below it at infinite y, so the shade
        // changes only from top to bottom. Clamp keeps the last stop's color past the end.
        val brush = LinearGradient(
            colors, start = Offset.Zero, end = Offset(0f, Float.POSITIVE_INFINITY), tileMode = TileMode.Clamp
        )
        Box(modifier = Modifier.fillMaxSize().background(brush), contentAlignment = Alignment.TopStart) {
        }
    }

}

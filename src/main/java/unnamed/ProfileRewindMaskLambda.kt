/*
 * Draws the visitor-foot background image at the full width of its BoxWithConstraints parent, and
 * is reached through ProfileRewindLambdas.maskLambda.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import pdb.app.base.R

object ProfileRewindMaskLambda {

    @Composable
    fun drawMask(scope: BoxWithConstraintsScope) {
        with(scope) {
            // Height is width times 1.5625, so a 320dp-wide box gives a 500dp-tall image. Fit
            // scales the drawable inside that box without cropping.
            Image(
                painter = painterResource(id = R.drawable.bg_visitor_foot),
                contentDescription = "mask",
                modifier = Modifier
                    .size(width = maxWidth, height = maxWidth * 1.5625f),
                contentScale = ContentScale.Fit
            )
        }
    }

}

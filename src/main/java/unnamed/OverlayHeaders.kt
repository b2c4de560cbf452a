/*
 * Four composable header lambdas, each showing one drawable centered in a full-width box. Callers
 * pass these lambdas wherever an overlay expects header content. All four draw through the one
 * private Header composable.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import pdb.app.base.R as BaseR
import pdb.app.billing.R as BillingR

/** The pictures heading the old IRL tab's notice overlays (location, me time, the guide, no IRL). */
object OverlayHeaders {
    val enableLocation: @Composable () -> Unit = { Header(BaseR.drawable.ic_location) }
    val meTime: @Composable () -> Unit = { Header(BillingR.drawable.ic_moon) }
    val countMeIn: @Composable () -> Unit = { Header(BaseR.drawable.img_irl_newfeature) }
    val noIrl: @Composable () -> Unit = { Header(BaseR.drawable.ic_irl_camera) }

    @Composable
    private fun Header(@DrawableRes image: Int) {
        // fillMaxWidth with center alignment keeps the image centered horizontally whatever its
        // own size.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The null content description gives the image no accessibility label.
            Image(painterResource(image), null)
        }
    }
}

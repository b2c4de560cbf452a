/*
 * Header grid item that shows the nearby tips text with a question marker unless hideTips is set;
 * tapping it routes to route.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import pdb.app.base.router.Router
import pdb.app.wording.R

internal class NearbyHeaderTips(
    private val hideTips: Boolean,
    private val context: Context,
    private val route: String?,
) {

    @Composable
    fun LazyGridItemScope.composeHeaderTips() {
        if (!hideTips) {
            TextWithQuestion(
                text = context.getString(R.string.nearby_header_tips),
                onClick = {
                    route.routeTo()
                }
            )
        }
    }

    private companion object {
        /**
         * With a null route the click does nothing, so the tip still shows but leads nowhere.
         */
        private fun String?.routeTo() {
            if (this != null) {
                Router.tryRoute(this)
            }
        }

    }

}

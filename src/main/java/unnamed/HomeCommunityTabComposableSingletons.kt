/*
 * Holds Compose content lambdas for the community home tab: a centered title, a notification bell
 * with a badge, a zero-size spacer, an empty slot and a tip text. Because they are vals in an
 * object, each lambda is created once and can be passed by reference. The bell lambda also reads
 * the inbox summary as state, so it recomposes when that summary changes.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.wording.R as WordingR
import unnamed.tappable as clickAction

internal object HomeCommunityTabComposableSingletons {
    /**
     * The BoxScope receiver lets the text align to the center of the enclosing Box.
     * FontWeight(600) is semi-bold on the 100 to 900 weight scale.
     */
    val topBarTitleLambda: @Composable BoxScope.() -> Unit = {
        Text(
            text = stringResource(WordingR.string.community),
            modifier = Modifier.Companion.align(Alignment.Center),
            style = TextStyle(
                color = colorResource(R.color.gray_01),
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                lineHeight = 22.4.sp,
                letterSpacing = 0.48.sp,
            ),
        )
    }

    /**
     * Puts two children in the caller's Box, and both are anchored at TopEnd. The 8.dp end padding
     * applies only to the icon box, so the badge sits 8.dp further right, over the bell's corner.
     * Its count comes from allNotify() on the collected summary state.
     */
    val notificationIconLambda: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier.Companion
                .padding(end = 8.dp)
                .align(Alignment.TopEnd),
            contentAlignment = Alignment.TopStart
        ) {
            // The 44.dp size enlarges the tap area. ContentScale.Inside only shrinks the drawable
            // if it is too big and never enlarges it, and the tint recolors it with gray_01.
            Image(
                painter = painterResource(R.drawable.ic_notification),
                contentDescription = "",
                modifier = Modifier.Companion
                    .size(44.dp)
                    .clickAction {
                        Router.toInbox()
                    }, contentScale = ContentScale.Companion.Inside,
                colorFilter = ColorFilter.Companion.tint(colorResource(R.color.gray_01))
            )
        }
        val total =
            UserContext.instance().inboxSummaryModel().getSummaryState().collectAsState().value.allNotify()
        BadgeText(
            Modifier.align(Alignment.TopEnd),
            total
        )
    }

    /**
     * Takes up no space, so as a list item it adds no size of its own.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.Companion.size(0.dp))
    }

    /**
     * Draws nothing, so it can fill a content slot as a no-op.
     */
    val emptyComposableLambda: @Composable () -> Unit = {}

    /**
     * The ColumnScope receiver means this lambda runs only inside a Column. It draws the tip with
     * 8.dp padding on every side, in bold 14.sp gray_02.
     */
    val cardTipLambda: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(WordingR.string.onboarding_create_new_post_guide_tips),
            modifier = Modifier.padding(8.dp),
            style = TextStyle(
                color = colorResource(R.color.gray_02),
                fontSize = 14.sp,
                fontWeight = FontWeight.Companion.Bold,
            )
        )
    }
}

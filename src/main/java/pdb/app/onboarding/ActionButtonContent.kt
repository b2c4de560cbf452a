/*
 * Renders the inner content of a row-based button from the onboarding state's current pre-pager: a
 * label when the page has an action, an 8 dp gap, then a 24 dp right arrow. The caller passes its
 * RowScope so both children can be centered vertically in that row. currentPrePager is asserted
 * non-null on every read, so it must be set before this content composes.
 */
package pdb.app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import unnamed.OnboardingUIState as OnboardingState

// Content of the onboarding action button: the optional action label followed by an arrow.
class ActionButtonContent(private val onboardingState: OnboardingState) {

    /**
     * Draws the button content inside the button's [RowScope].
     */
    @Composable
    fun drawActionButtonContent(rowScope: RowScope) {
        // A non-null but empty action still takes this branch and draws an empty label and the
        // gap, while the arrow tint below needs a non-empty action. So action "" gives a gap and a
        // gray_01 arrow.
        if (onboardingState.currentPrePager!!.action != null) {
            Text(
                text = onboardingState.currentPrePager!!.action!!,
                modifier = with(rowScope) {
                    // align is a RowScope member, so with(rowScope) is needed to reach it from
                    // outside the row's content lambda.
                    Modifier.Companion.align(Alignment.Companion.CenterVertically)
                },
                style = TextStyle(
                    color = colorResource(R.color.bg_02),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    textAlign = TextAlign.Companion.Center,
                    lineHeight = 22.4.sp,
                ),
            )
            // The gap exists only when a label precedes the arrow.
            Spacer(
                modifier = Modifier.width(8.dp)
            )
        }
        // The arrow is tinted darker when the page has an action label.
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = with(rowScope) {
                Modifier.Companion.align(Alignment.Companion.CenterVertically)
            }.size(24.dp),
            contentScale = ContentScale.Companion.FillBounds,
            colorFilter = ColorFilter.tint(
                color = if (onboardingState.currentPrePager!!.action != null && onboardingState.currentPrePager!!.action!!.isNotEmpty())
                    colorResource(R.color.bg_02)
                else
                    colorResource(R.color.gray_01)
            ),
        )
    }
}

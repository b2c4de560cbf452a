/*
 * Draws the label and arrow of the next button from the state's nextAction, inside a RowScope
 * supplied by the caller. Each child is optional: the label needs non-empty text and the arrow
 * needs showArrow, so empty text with showArrow false leaves the row with no content. The enabled
 * color comes from nextAction.contentColor through Color(...), while the disabled gray comes from
 * a color resource.
 */
package pdb.app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import unnamed.OnboardingUIState as OnboardingState

// Label and optional arrow of the onboarding next button; both use the button color
// when enabled and gray otherwise.
class LabelIconContent(private val onboardingState: OnboardingState) {

    /**
     * Must be called from composable code, since it reads resources and emits Text and Icon.
     */
    @Composable
    fun drawLabelAndIcon(rowScope: RowScope) {
        if (onboardingState.nextAction.text.isNotEmpty()) {
            Text(
                text = onboardingState.nextAction.text,
                modifier = with(rowScope) {
                    // wrapContentWidth keeps the label at its natural width. The 8 dp end padding,
                    // applied outside the row scope, separates it from the arrow and is present
                    // even when no arrow follows.
                    Modifier.Companion
                        .wrapContentWidth()
                        .align(Alignment.Companion.CenterVertically)
                }.padding(end = 8.dp),
                color = if (onboardingState.nextAction.isEnable)
                    Color(onboardingState.nextAction.contentColor)
                else
                    colorResource(R.color.gray_03),
                fontSize = 16.sp,
                fontStyle = null,
                fontWeight = FontWeight.Companion.SemiBold,
                fontFamily = null,
                letterSpacing = androidx.compose.ui.unit.TextUnit.Companion.Unspecified,
                textDecoration = null,
                textAlign = null,
                lineHeight = androidx.compose.ui.unit.TextUnit.Companion.Unspecified,
                overflow = androidx.compose.ui.text.style.TextOverflow.Companion.Clip,
                softWrap = true,
                maxLines = Int.MAX_VALUE,
                minLines = 1,
            )
        }

        // Unlike the label, the arrow gets only a 24 dp size and no row alignment, so its vertical
        // position follows the row's own alignment.
        if (onboardingState.nextAction.showArrow) {
            Icon(
                imageVector = ImageVector.Companion.vectorResource(R.drawable.ic_arrow_right),
                contentDescription = "next",
                modifier = Modifier.Companion.size(24.dp),
                tint = if (onboardingState.nextAction.isEnable)
                    Color(onboardingState.nextAction.contentColor)
                else
                    colorResource(R.color.gray_03),
            )
        }
    }
}

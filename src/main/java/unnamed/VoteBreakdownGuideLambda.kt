/*
 * Draws one guide tip: the profile_break_down_vote_guide text in bold 14sp gray_01, set on a
 * rounded content_bg card with a soft shadow. VoteBreakdownLambdas.guideLambda reaches it inside
 * AnimatedVisibility content and passes that scope in.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

internal object VoteBreakdownGuideLambda {
    @Composable
    fun drawGuide(scope: AnimatedVisibilityScope) {
        with(scope) {
            val tips = stringResource(id = WordingR.string.profile_break_down_vote_guide)
            val textColor =  colorResource(id = BaseR.color.gray_01)
            val textStyle = TextStyle(color = textColor, fontSize = 14.sp, fontWeight = FontWeight(700))
            // Both the ambient and the spot shadow reuse the text color at 70% alpha.
            val shadowColor = textColor.copy(alpha = 0.7f)
            // Modifier order sets the layout. The 24dp end padding sits outside the shadow and the
            // card. The shadow is drawn behind the rounded 8dp background, and the last padding
            // insets the text 12dp by 8dp inside the card.
            Text(
                text = tips,
                modifier = Modifier
                    .padding(end = 24.dp)
                    .shadow(24.dp, ambientColor = shadowColor, spotColor = shadowColor)
                    .background(colorResource(id = BaseR.color.content_bg), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                style = textStyle
            )
        }
    }
}

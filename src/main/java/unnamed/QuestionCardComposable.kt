/*
 * Draws one QuestionCard through QuestionCardCell. The cell's width is capped at 96dp and it is
 * outlined with a 1dp border in a fixed color, with 8dp rounded corners.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pdb.app.repo.subconscious.QuestionCard

object QuestionCardComposable {

    @Composable
    fun renderQuestionCard(animatedContentScope: AnimatedContentScope, questionCard: QuestionCard) {
        QuestionCardCell(
            modifier = Modifier
                .requiredSizeIn(maxWidth = 96.dp)
                .border(
                    width = 1.dp,
                    color = Color(0xB2DCE2FF),
                    shape = RoundedCornerShape(8.dp)
                ),
            card = questionCard
        )
    }
}

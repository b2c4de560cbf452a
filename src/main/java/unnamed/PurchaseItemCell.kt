/*
 * Draws one selectable purchase option as a row: a left column with a token-count title, an
 * optional discount badge and a subtitle, and a checkbox on the right. The cell keeps no state of
 * its own. The caller passes in isSelected, which sets the text colours, the badge opacity and the
 * checkbox state. Checkbox changes go straight to onToggle, so the display changes only when the
 * caller supplies a new isSelected.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

@Composable
fun PurchaseItemCell(
    modifier: Modifier,
    item: CardState,
    isSelected: Boolean,
    onToggle: (Boolean) -> Unit,
) {

    // The row leaves a 16dp gap between the text column and the checkbox box. Its Top alignment is
    // overridden, because both children align themselves to the vertical centre.
    Row(
        modifier = modifier,

        horizontalArrangement = Arrangement.spacedBy(
            space = 16.dp,
        ),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives this column all the width left after the checkbox box and the gap, so
        // long text wraps instead of pushing the checkbox off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(
                space = 2.dp,
            ),
            horizontalAlignment = Alignment.Start,
        ) {
            // Puts the title and the discount badge side by side with an 8dp gap. The badge shows
            // discountPercent truncated by toInt(), so 12.9 becomes 12. The badge drops to half
            // opacity when the option is not selected.
            Row(
                modifier = Modifier
                    .wrapContentHeight(align = Alignment.CenterVertically),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 8.dp,
                ),
                verticalAlignment = Alignment.Top
            ) {
                // The title uses the full text colour when selected and the dulled colour
                // otherwise.
                Text(
                    text = if (item.product().tokens <= 1) {
                        stringResource(R.string.subconscious_x_question, item.product().tokens.toString())
                    } else {
                        stringResource(R.string.subconscious_x_questions, item.product().tokens.toString())
                    },
                    style = TextStyle(
                    color = if (isSelected) LocalAppColors.current.app_new_text else LocalAppColors.current.app_new_text_dulled,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),

                    letterSpacing = 0.42.sp,
                    lineHeight = 19.6.sp
                ),)
                // Discount badge, shown only when a discount is present
                item.discountPercent()?.let { off ->
                    Text(
                        text = stringResource(R.string.billing_plan_off, off.toInt()),
                        modifier = Modifier
                            .alpha(if (isSelected) 1f else 0.5f)
                            .background(Color(0xFFFFFFFF), RoundedCornerShape(4.dp))
                            .padding(horizontal = 4.dp, vertical = 2.5.dp),
                        style = TextStyle(
                            color = Color(0xFF000000),
                            fontSize = 10.sp,
                            fontWeight = FontWeight(600),
                            textAlign = TextAlign.Center,

                            letterSpacing = 0.3.sp,
                            lineHeight = 14.sp
                        ),
                    )
                }
            }
            // A null subtitle is shown as the literal text "unknown".
            Text(
                text = item.subtitle() ?: "unknown",
                style = TextStyle(
                    color = if (isSelected) LocalAppColors.current.app_new_text else LocalAppColors.current.app_new_text_dulled,
                    fontSize = 10.sp,
                    fontWeight = FontWeight(400),

                    letterSpacing = 0.3.sp,
                    lineHeight = 14.sp
                ),
            )
        }
        // The box is centred vertically against the text column, and the 8dp end padding keeps the
        // checkbox off the row's edge.
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(
                    end = 8.dp,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // isSelected is the first positional argument, and onToggle is handed through
            // unchanged as the change callback.
            CheckBox(
                isSelected,
                iconColor = LocalAppColors.current.apzero,
                checkedColor = LocalAppColors.current.app_new_text,
                uncheckedColor = LocalAppColors.current.app_new,

                onCheckedChanged = onToggle,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

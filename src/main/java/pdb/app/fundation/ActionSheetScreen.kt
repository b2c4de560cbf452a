/*
 * Draws an action sheet as a rounded card with a top image, a centered title, an optional subtitle
 * and a stacked list of tappable action rows. Everything shown comes from the passed style. Taps
 * on a row are handed back through the callback with that row's action. Colors come from the base
 * module's color resources, and an action can supply its own text color.
 */
package pdb.app.fundation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import pdb.app.base.R

/**
 * The style gives the image model, the title, a nullable subtitle and the actions, which are laid
 * out in list order; onActionClick receives the action object of the row that was tapped.
 */
@Composable
fun ActionSheetScreen(
    style: ActionAlertSheet.Style,
    onActionClick: (ActionAlertSheet.Action) -> Unit,
) {
    // The empty click handler makes the card itself clickable, so taps on its non-action area land
    // on the card and do nothing.
    Card(
        modifier = Modifier
            .clickable(onClick = {})
            .fillMaxWidth()
            .padding(top = 12.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.bg_02),
        )
    ) {
        Spacer(modifier = Modifier.size(36.dp))

        AsyncImage(
            model = style.imageModel,
            contentDescription = "coin type",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .requiredSize(80.dp, 80.dp),
        )

        // The title's bottom padding depends on the subtitle: with no subtitle it is 24dp, and
        // with a subtitle it is 0dp because the subtitle adds its own 24dp bottom gap.
        Text(
            text = style.title,
            fontWeight = FontWeight.SemiBold,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.gray_01),
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = if (style.subtitle.isNullOrEmpty()) 24.dp else 0.dp,
                )
                .align(Alignment.CenterHorizontally)
        )

        style.subtitle?.let {
            val color = colorResource(id = R.color.gray_01)
            Text(
                text = it,
                color = color,
                fontWeight = FontWeight.Normal,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }

        // This color is resolved here, outside the loop, because colorResource can only run during
        // composition and not inside the drawBehind draw lambda.
        val dividerColor = colorResource(id = R.color.gray_01)
        style.actions.forEach {
            // The ripple is turned off with a null indication. Because padding comes before
            // drawBehind, the divider is inset 16dp on each side rather than spanning the full
            // card width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = { onActionClick(it) },
                    )
                    .padding(horizontal = 16.dp)
                    .drawBehind {
                        // Thin divider along the top edge of each action
                        drawRect(
                            dividerColor.copy(alpha = 0.1f),
                            size = size.copy(
                                height = 0.5.dp.toPx()
                            )
                        )
                    }
            ) {
                Text(
                    text = it.text,
                    color = if (it.color == Color.Unspecified) {
                        colorResource(id = R.color.gray_01)
                    } else {
                        it.color
                    },
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .fillMaxWidth()
                )
            }
        }
    }
}

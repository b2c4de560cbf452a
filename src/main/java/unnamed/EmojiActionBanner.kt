/*
 * Draws a stateless banner from its parameters. An optional centered hint sits above a rounded
 * card. The card shows an emoji beside a bold title and a smaller description, then an optional
 * divider and a row of up to two tappable text actions. The two callbacks are wired only to their
 * own action cells, so each can fire only when its text is shown. All colors come from the shared
 * base color resources.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/**
 * A null hint hides the hint line, and a null action text hides that action's cell. Nothing is
 * remembered between recompositions.
 */
@Composable
fun EmojiActionBanner(
    emoji: String,
    title: String,
    desc: String,
    actionText: String?,
    negativeActionText: String?,
    hint: String?,
    onActionClick: ()->Unit,
    onNegativeActionClick:  ()->Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only null hides the hint. An empty string still takes up its 12dp vertical padding.
        if (hint != null) {
            Text(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 12.dp)
                    .fillMaxWidth(),
                color = colorResource(R.color.gray_04),
                text = hint,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
        // Modifier order matters here. The 32dp padding comes before the background, so the card
        // is inset from the edges. The 12dp padding comes after it, so it spaces the content
        // inside the rounded shape.
        Column(
            modifier = Modifier.padding(horizontal = 32.dp)
                .fillMaxWidth()
                .background(colorResource(R.color.content_bg), RoundedCornerShape(16.dp))
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 32dp minimum keeps the title column at the same offset even when the emoji
                // glyph is narrow or the string is empty.
                Text(
                    text = emoji,
                    modifier = Modifier.defaultMinSize(minWidth = 32.dp, minHeight = 32.dp),
                    color = colorResource(R.color.gray_01),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600)
                )

                // This overrides the row's Top alignment for this child alone, so the title and
                // description center against the emoji box.
                Column(
                    modifier = Modifier.align(Alignment.CenterVertically)
                        .padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        color = colorResource(R.color.gray_01),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600)
                    )

                    Text(
                        text = desc,
                        color = colorResource(R.color.gray_04),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400)
                    )
                }
            }
            // The divider and the action row appear when at least one text is non-null and
            // non-empty. For example, actionText "" with a null negative text shows neither. The
            // checks below test only for null, so with actionText "" and negativeActionText
            // "Skip", an empty action cell is still laid out and stays clickable.
            if ((actionText?.isNotEmpty() == true) || (negativeActionText?.isNotEmpty() == true)) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = 8.dp),
                    thickness = 1.dp,
                    color = colorResource(R.color.gray_06)
                )
                // Each present cell has weight 1f. Two cells split the width equally, and a single
                // cell takes all of it.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    if (negativeActionText != null) {
                        // The 28dp minimum is applied before the 12dp top padding, so it includes
                        // that padding. Because clickable comes last, the padded top strip is not
                        // part of the tap area.
                        Box(
                            modifier = Modifier.defaultMinSize(minHeight = 28.dp)
                                .padding(top = 12.dp)
                                .align(Alignment.CenterVertically)
                                .weight(weight = 1f)
                                .clickable(onClick = onNegativeActionClick),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Aligning to Center overrides the box's TopStart alignment, so the
                            // label is centered in its half.
                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = negativeActionText,
                                color = colorResource(R.color.gray_03),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    // Declared after the negative cell, so the main action sits at the end of the
                    // row, in green and at a larger size.
                    if (actionText != null) {
                        Box(
                            modifier = Modifier.defaultMinSize(minHeight = 28.dp)
                                .padding(top = 12.dp)
                                .align(Alignment.CenterVertically)
                                .weight(weight = 1f)
                                .clickable(onClick = onActionClick),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = actionText,
                                color = colorResource(R.color.pbdgreen_04),
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

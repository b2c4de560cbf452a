/*
 * Renders one message content as a centered caption with an optional pill-shaped action button
 * under it, spaced 8 dp apart in a column. The button appears only when the content has an action,
 * and a click passes that action back to the caller through onActionClick.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import unnamed.MessageModel.MessageAction
import unnamed.MessageModel.MessageContent

@Composable
fun SimpleContent(
    modifier: Modifier,
    simpleContent: MessageContent,
    onActionClick: (MessageAction) -> Unit
) {
    // Only this column takes the caller's modifier, and the children start from a fresh Modifier,
    // so the caller's size or padding does not reach them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Full width plus 48 dp horizontal padding holds the centered caption in a band narrower
        // than the column.
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 48.dp),
            text = simpleContent.text.toString(),
            // Only the "green" color name gets the accent color; anything else is gray
            color = if (simpleContent.color == "green")
                colorResource(R.color.pbdgreen_04) else colorResource(R.color.gray_04),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // Reading action once into a local val lets the null check smart-cast it, and the click
        // lambda captures that same non-null action.
        val actionButton = simpleContent.action
        if (actionButton != null) {
            // Aligned to the center, which overrides the column's Start alignment; the 24 dp
            // minimum height with small padding keeps the pill compact.
            Button(
                modifier = Modifier.defaultMinSize(
                    minHeight = 24.dp
                ).align(Alignment.CenterHorizontally),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.content_bg)
                ),
                onClick = { onActionClick(actionButton) },
                contentPadding = PaddingValues(
                    horizontal = 10.dp, vertical = 5.5.dp
                )
            ) {
                // The label always uses the green accent, whatever the caption color is.
                Text(
                    text = actionButton.text.toString(),
                    color = colorResource(R.color.pbdgreen_04),
                    fontSize = 12.sp
                )
            }
        }
    }
}

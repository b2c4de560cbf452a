/*
 * Draws a round toggle box in two overloads, each a one dp ring with a check icon on a filled
 * circle that fades in while checked. Tapping does not change any state here; it only reports the
 * negated value through the callback, so the caller must hold the checked value and pass it back
 * in. The second overload switches the border between the checked and unchecked colours, while its
 * filled circle always uses the checked colour.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R

@Composable
fun CheckBox(
    checked: Boolean,
    color: Color,
    iconColor: Color,
    onCheckedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is chained after clickable and border, so any padding it adds falls
    // inside the ring and the click area.
    Box(
        modifier = Modifier
            .clickable { onCheckedChanged(!checked) }
            .border(1.dp, color, RoundedCornerShape(50))
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // The icon is composed only while checked, and fades on each change; when unchecked, only
        // the ring is shown.
        AnimatedVisibility(
            visible = checked,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The background is drawn before the 3 dp padding, so the filled circle spans the full
            // width and the tinted glyph is inset within it.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_chekced),
                contentDescription = "CheckOpt",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color, RoundedCornerShape(50))
                    .padding(3.dp),
                tint = iconColor,
            )
        }
    }
}

@Composable
fun CheckBox(
    checked: Boolean,
    iconColor: Color,
    checkedColor: Color,
    uncheckedColor: Color,
    onCheckedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the ring colour follows checked here: for example, unchecked gives an uncheckedColor
    // ring and no icon.
    Box(
        modifier = Modifier
            .clickable { onCheckedChanged(!checked) }
            .border(
                1.dp,
                if (checked) checkedColor else uncheckedColor,
                RoundedCornerShape(50),
            )
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        AnimatedVisibility(
            visible = checked,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_chekced),
                contentDescription = "CheckOpt",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(checkedColor, RoundedCornerShape(50))
                    .padding(3.dp),
                tint = iconColor,
            )
        }
    }
}

/*
 * Renders the welcome-back button's label from the shared wording strings. The text uses a fixed
 * opaque black rather than a theme colour, so it reads against the white button in any theme.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.wording.R as WordingR

/** The label of the welcome-back sheet's white button. */
@Composable
fun WelcomeBackButtonContent() {
    Text(
        stringResource(id = WordingR.string.common_got_it),
        style = TextStyle(color = Color(0xFF000000), fontSize = 16.sp, fontWeight = FontWeight(600)),
    )
}

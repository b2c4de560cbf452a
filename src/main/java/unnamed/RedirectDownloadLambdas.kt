/*
 * Supplies a redirect-download button's label as a RowScope slot lambda.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

/**
 * Composable lambda definitions for RedirectToLiteDialog.kt
 */
internal object RedirectDownloadLambdas {
    /**
     * Unlike the other button labels, this one uses a fixed Color literal instead of a ThemeLocals
     * color, so it does not follow theme changes. The label fills the row's width and centers its
     * text, and it sets no letter spacing.
     */
    val redirectDownloadLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.redirect_donwload_pdb_btn),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 17.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )
    }
}

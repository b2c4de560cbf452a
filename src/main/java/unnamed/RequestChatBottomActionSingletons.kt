package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import pdb.app.wording.R.string

// Content of the decline button
val declineButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(string.decline),
        modifier = Modifier.fillMaxWidth(),
        style = TextStyle(
            color = LocalAppColors.current.buttonTextSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight(600),
            letterSpacing = 0.42.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.6.sp
        )
    )
}

// Content of the accept button
val acceptButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(string.common_Accept),
        modifier = Modifier.fillMaxWidth(),
        style = TextStyle(
            color = LocalAppColors.current.buttonTextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight(600),
            letterSpacing = 0.42.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.6.sp
        )
    )
}

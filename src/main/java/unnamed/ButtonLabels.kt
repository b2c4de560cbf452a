package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

/** The common button words as Compose labels: Confirm on a filled (primary) button, Cancel on a plain one. */
object ButtonLabels {
    @Composable
    fun confirm() = Text(
        stringResource(R.string.common_confirm),
        color = ThemeLocals.colors.current.onPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )

    @Composable
    fun cancel() = Text(
        stringResource(R.string.common_cancel),
        color = ThemeLocals.colors.current.textSecondary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R as WordingR

/** What a profile setting shows while it holds nothing yet: "Not added". */
@Composable
fun notAddedHint() {
    Text(
        stringResource(WordingR.string.common_not_added),
        color = colorResource(R.color.gray_04),
        fontSize = 14.sp,
    )
}

package pdb.app.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R as WordingR

/** The community tab's title in its top bar. */
@Composable
fun CommunityTopBarTitle(viewModel: HomeCommunityViewModel) {
    Text(
        stringResource(WordingR.string.community),
        color = colorResource(R.color.gray_01),
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

package pdb.app.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.wording.R as WordingR
import unnamed.noRippleClickable

/** The last entry of the board row: opens the boards to explore and join. */
@Composable
fun BoardRowMore(viewModel: HomeCommunityViewModel) {
    Column(
        Modifier.width(64.dp).noRippleClickable { Router.toExploreBoard() },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)).background(colorResource(R.color.bg_03)),
            contentAlignment = Alignment.Center,
        ) {
            Text("···", color = colorResource(R.color.gray_01), fontSize = 18.sp)
        }
        Text(stringResource(WordingR.string.view_all), Modifier.padding(top = 6.dp), color = colorResource(R.color.gray_01), fontSize = 12.sp)
    }
}

package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R.string

/** The award ranking's fixed pieces: its buttons' words and the room left under the list. */
object AwardSingletons {

    /** The word on a medal row's overtake button (green, on its transparent button). */
    fun overtakeLabel(): @Composable RowScope.() -> Unit = {
        Text(stringResource(string.overtake), color = colorResource(R.color.pbdgreen_04), fontSize = 12.sp)
    }

    /** The word on the user's own award button (on its green button). */
    fun awardLabel(): @Composable RowScope.() -> Unit = {
        Text(stringResource(string.award), color = colorResource(R.color.window_bg), fontSize = 12.sp)
    }

    /** Room under the last row, so the user's own row drawn over the list's bottom hides none. */
    fun footer(): @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(112.dp))
    }
}

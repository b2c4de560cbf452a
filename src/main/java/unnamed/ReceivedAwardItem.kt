/*
 * Renders a centered grey caption in a lazy grid cell announcing a received award. A description
 * already on the state is shown as it is. Otherwise a sentence is built from string resources,
 * with its "+" time fragment coloured green. invoke hands the grid item scope to the content
 * function.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R.color
import pdb.app.wording.R.string

class ReceivedAwardItem(
    private val state: AwardReceivedState,
) : @Composable (LazyGridItemScope) -> Unit {

    @Composable
    fun LazyGridItemScope.ReceivedItemContent() {
        // Only a null description triggers building; a non-null one, even an empty one, is used
        // untouched.
        val annotatedString = state.description ?: buildAnnotatedString {
            val targetName = state.targetUserName
            // A null or empty target name selects the self wording, which takes only the time
            // argument.
            if (!targetName.isNullOrEmpty()) {
                val addTime = "+${stringResource(string.x_mins, 3)}"
                val text = stringResource(string.user_awrad_received_others, targetName, addTime)
                append(text)
                // indexOf finds where the time fragment first appears in the finished sentence, so
                // the green span follows the fragment wherever the wording puts it; e.g. if the
                // text were "Got +3 mins" and the fragment "+3 mins", start is 4 and end is 11.
                val start = text.indexOf(addTime)
                addStyle(
                    style = SpanStyle(color = colorResource(id = color.pbdgreen_04)),
                    start = start,
                    end = start + addTime.length
                )
            } else {
                val addTime = "+${stringResource(string.x_mins, 3)}"
                val text = stringResource(string.user_awrad_received_self, addTime)
                append(text)
                val start = text.indexOf(addTime)
                addStyle(
                    style = SpanStyle(color = colorResource(id = color.pbdgreen_04)),
                    start = start,
                    end = start + addTime.length
                )
            }
        }
        Text(
            text = annotatedString,
            modifier = Modifier.padding(horizontal = 48.dp, vertical = 32.dp),
            color = colorResource(id = color.gray_04),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }

    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        return scope.ReceivedItemContent()
    }
}

/*
 * Draws a square tile with a rounded fill and a 1.dp outline, showing the literal "30+" above a
 * lowercased, localized categories label; tapping anywhere on it calls the private
 * openAllCategories helper, which calls Router.toAllCategory.
 */
package pdb.app.search.result

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.wording.R as WordingR

/**
 * size sets both width and height, so the tile is always square at the side the caller passes.
 */
@Composable
internal fun AllCategoriesItem(
    size: Dp
) {
    // Fill and border share one 8.dp rounded shape, so the outline traces the filled corners;
    // clickable follows size, making the whole square the touch target.
    Box(
        modifier = Modifier
            .size(size)
            .background(
                color = colorResource(R.color.bg_03),
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                width = 1.dp,
                color = colorResource(R.color.gray_04),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { openAllCategories() }
    ) {
        // The Column wraps its children, and its Start alignment is overridden only for the count,
        // which centres over the label when the label is wider.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "30+",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                style = TextStyle(
                    color = colorResource(R.color.gray_03),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.6.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp,
                )
            )
            Text(
                text = stringResource(WordingR.string.common_Categories).lowercase(Locale.getDefault()),
                style = TextStyle(
                    color = colorResource(R.color.gray_03),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.42.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.6.sp,
                )
            )
        }
    }
}

/**
 * Takes no arguments, so every tap makes the same Router call.
 */
private fun openAllCategories() {
    Router.toAllCategory()
}

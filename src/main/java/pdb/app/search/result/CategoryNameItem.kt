/*
 * Renders a section heading as a single text line with 24.dp of top padding, spacing it from the
 * content before it; the category must really be a CategorySection, because the cast throws
 * ClassCastException for any other Category.
 */
package pdb.app.search.result

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import unnamed.Category
import unnamed.CategorySection

@Composable
internal fun CategoryNameItem(
    category: Category,
) {
    // The name is shown exactly as the section holds it, with no localization step here.
    Text(
        text = (category as CategorySection).name,
        modifier = Modifier.padding(
            start = 4.dp,
            top = 24.dp,
        ),
        style = TextStyle(
            color = colorResource(R.color.gray_02),
            fontSize = 14.sp,
            fontWeight = FontWeight(600),
            letterSpacing = 0.42.sp,
            lineHeight = 19.6.sp,
        )
    )
}

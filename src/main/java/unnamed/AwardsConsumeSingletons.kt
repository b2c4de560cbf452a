/*
 * Holds one reusable composable lambda that draws the award label as centered, semibold 14sp text,
 * at least 88dp wide and colored from a base color resource, for use inside a button row.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R as BaseR
import pdb.app.wording.R

/**
 * As an object field, the lambda is built once, so every caller gets the same instance.
 */
object AwardsConsumeSingletons {
    /** Label content of the award button. */
    val awardButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.award),
            modifier = Modifier.requiredSizeIn(minWidth = 88.dp),
            color = colorResource(id = BaseR.color.bg_02),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }
}

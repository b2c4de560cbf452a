package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** "[count] unit": the [one] string for a count of 1, else the [other] one. */
@Composable
fun pluralQuantityString(count: Int, one: Int, other: Int): String =
    stringResource(if (count == 1) one else other, count.toString())

/*
 * Shows one row that says how many times a named user has visited, followed by a tappable "go
 * incognito" label and an arrow icon. The visit sentence is built once per name and visit count
 * and bolds everything from the count onward. The label and the icon both end up calling the same
 * onGoIncognito callback through two small forwarding functions.
 */
package unnamed

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R as BaseR
import pdb.app.wording.R

@Composable
fun GoIncognito(
    modifier: Modifier,
    state: UserVisitTimes,
    color: Color = Color(0xCCFFFFFF),
    onGoIncognito: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val context = LocalContext.current

        // Weight 1f gives the message whatever width the label and icon leave, and maxLines 1 with
        // basicMarquee scrolls long text instead of wrapping it.
        Text(
            modifier = Modifier
                .padding(16.dp)
                .weight(weight = 1f)
                .basicMarquee()
                .align(Alignment.CenterVertically),
            text = remember(state.name, state.visits) {
                // The remember block is not composable, so context.getString is used here instead
                // of stringResource; the text is rebuilt only when name or visits change.
                buildAnnotatedString {
                    val highlightLastN = state.visits.toString()
                    val highlightText = context.getString(
                        R.string.user_visit_who_x_times,
                        state.name,
                        highlightLastN
                    )
                    append(highlightText)

                    // Bold from the visit count to the end of the sentence
                    val startIndex = highlightText.indexOf(highlightLastN)
                    // A count missing from the formatted text gives -1, and the sentence is then
                    // left unstyled.
                    if (startIndex >= 0 && startIndex < highlightText.length) {
                        addStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold), startIndex, highlightText.length)
                    }
                }
            },
            maxLines = 1,
            style = TextStyle(
                color = color,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp
            ),
        )



        val appendText2 = stringResource(id = R.string.user_go_incognito)

        // The label and the arrow both trigger onGoIncognito, so either one starts the same
        // action.
        Text(
            modifier = Modifier
                .clickable { onTextClick(onGoIncognito) }
                .padding(vertical = 16.dp)
                .align(Alignment.CenterVertically),
            text = appendText2,
            style = TextStyle(
                color = colorResource(BaseR.color.solid_viva_darkgolden),
                fontSize = 12.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp
            ),
        )
        Icon(
            imageVector = ImageVector.vectorResource(id = BaseR.drawable.ic_arrow_16),
            contentDescription = "arrow",
            modifier = Modifier
                .clickable { onIconClick(onGoIncognito) }
                .padding(end = 16.dp)
                .align(Alignment.CenterVertically),

            tint = colorResource(id = BaseR.color.solid_viva_darkgolden),
        )
    }
}

/**
 * Calls the given callback directly; onIconClick below does the same for the arrow.
 */
fun onTextClick(onClick: () -> Unit) {
    onClick.invoke()
}
fun onIconClick(onClick: () -> Unit) {
    onClick.invoke()
}

/*
 * Renders a vertically centered premium-search prompt with a coin action, a premium action and a
 * cancel action. The coin action label comes from a string resource in which text wrapped in
 * braces is highlighted. Each of the three actions is forwarded to a nullable callback through a
 * private notify method, so taps do nothing until a callback is assigned.
 */
package pdb.app.fundation.coin

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import pdb.app.base.R.color
import pdb.app.base.R.drawable
import pdb.app.wording.R.string
import unnamed.AppContext
import unnamed.PremiumAction
import unnamed.getColorCompat

class SearchPremiumView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : AbstractComposeView(context, attributeSet, style) {

    var onMainActionClick: (() -> Unit)? = null
    var onSecondActionClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    /**
     * Passed as a method reference below, so the current onMainActionClick is read at tap time and
     * a callback reassigned after composition still takes effect.
     */
    private fun notifyMainAction() {
        onMainActionClick?.invoke()
    }

    private fun notifySecondAction() {
        onSecondActionClick?.invoke()
    }

    private fun notifyCancel() {
        onCancelClick?.invoke()
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This spacer and the last one take equal weights of the leftover height, which
            // centers the action vertically.
            Spacer(modifier = Modifier.weight(1f))
            PremiumAction(
                imgModel = drawable.ic_feature_premium_search,
                title = stringResource(string.premium_advance_search_title),
                subTitle = stringResource(string.premium_advance_search_subtitle),
                byCoinAction = buildAnnotatedString {
                    // Text wrapped in braces is shown without the braces and highlighted
                    val regex = "\\{([^{}]+)\\}".toRegex()
                    // Braces are replaced by spaces rather than removed, so the text keeps its
                    // length and the match ranges still index into it. For "Use {50 coins}" the
                    // match spans 4..13, and styling from 5 until 13 (end exclusive) covers
                    // exactly "50 coins". Nested or unmatched braces are not matched and only
                    // become spaces.
                    stringResource(string.premium_advance_search_main_action).let { action ->
                        regex.findAll(action).let { ranges ->
                            append(action.replace("[{}]".toRegex(), " "))
                            ranges.forEach {
                                addStyle(
                                    SpanStyle(
                                        color = Color(getColorCompat(AppContext.get(), color.premium_main)),
                                        fontWeight = FontWeight.SemiBold,
                                    ),
                                    it.range.first + 1,
                                    it.range.last,
                                )
                            }
                        }
                    }
                },
                byPremiumAction = AnnotatedString(stringResource(string.premium_advance_search_cancel_action_v2)),
                onByCoinAction = ::notifyMainAction,
                onByPremiumAction = ::notifySecondAction,
                onCancel = ::notifyCancel
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

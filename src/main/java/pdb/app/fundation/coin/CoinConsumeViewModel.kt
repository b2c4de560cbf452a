/*
 * Builds the view state for a coin-consumption prompt: the user's coin balance, the coin icon, and
 * two styled action texts taken from a configured notification. A collection started in init keeps
 * the balance and icon current. requestConsume reads the config once and turns the matching
 * notification's descriptions into annotated strings with highlighted {placeholder} segments. All
 * writes go through applyUpdate into one MutableStateFlow that the UI reads via state.
 */
package pdb.app.fundation.coin

import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.launch
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.combine
import pdb.app.base.R.color
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.base.ui.BaseViewModel
import pdb.app.common.UserContext
import pdb.app.network.CoinNotification
import pdb.app.wording.R.string
import unnamed.ApiClientProvider
import unnamed.UserApi
import unnamed.appContext
import unnamed.getColorCompat

class CoinConsumeViewModel : BaseViewModel() {

    private val apiServiceLazy = lazy { createApi() }

    /**
     * Starts with no notification, an empty coin action text and no premium action, so the UI has
     * a value before any config arrives.
     */
    private val mutableState = MutableStateFlow(
        CoinInfoState(
            coinNotification = null,
            byCoinAction = AnnotatedString(""),
            byPremiumAction = null,
        )
    )

    val state: StateFlow<CoinInfoState> = mutableState

    init {
        launch {
            UserContext.instance.getUserConfigFlow()
                .map { it.urlConfig?.coinIconLink }
                .filterNotNull()
                .combine(UserContext.instance.coinState()) { url, balance ->
                    Pair(url, balance)
                }
                .collectLatest { (url, balance) ->
                    applyUpdate {
                        // Updates once both flows have emitted, since combine pairs the latest
                        // value of each; a config with a null coin icon link is dropped and does
                        // not pair with a balance.
                        copy(balanceCoins = balance.count, coinImageModel = url)
                    }
                }
        }
    }

    /**
     * Applies updater to the current value and publishes the result, so each caller changes only
     * the fields it copies and keeps the rest.
     */
    private fun applyUpdate(updater: CoinInfoState.() -> CoinInfoState) {
        mutableState.value = mutableState.value.updater()
    }

    /**
     * Creates UserApi from the Retrofit instance ApiClientProvider returns; apiServiceLazy delays
     * this until its value is first read.
     */
    private inline fun createApi() = ApiClientProvider.retrofit().create(UserApi::class.java)

    fun requestConsume(
        type: String,
        showPremium: Boolean
    ) {
        launch {
            // take(1) reads only the first config emission. When that config has no notification
            // list, CoinNotification.createSamples() is searched instead, and if several entries
            // share the type the last one wins.
            UserContext.instance.getUserConfigFlow()
                .map {
                    (it.coinNotification ?: CoinNotification.createSamples()).lastOrNull { notification ->
                        notification.type == type
                    }
                }.take(1)
                .collectLatest {
                    // No matching notification leaves the state unchanged and only shows a toast.
                    if (it == null) {
                        AppToast.showToast(
                            appContext().getString(string.default_app_not_compatible_toast)
                        )
                    } else {
                        // Matches a brace pair with at least one non-brace character inside, so {}
                        // and nested braces get no highlight.
                        val regex = Regex("\\{([^{}]+)\\}")
                        applyUpdate {
                            // byCoinAction becomes null when the notification has no consume
                            // description.
                            copy(
                                coinNotification = it,
                                byCoinAction = it.consume?.description?.let { consume ->
                                    buildAnnotatedString {
                                        // Matches are found on the original text, and each brace
                                        // is then swapped for one space, which keeps the length,
                                        // so match ranges still index the appended text. For
                                        // "Spend {5} coins", {5} spans 6..8, the text becomes
                                        // "Spend  5  coins", and the style covers index 7 only.
                                        val matches = regex.findAll(consume)

                                        // Replace all { and } characters with spaces
                                        val replacedStr = consume.replace("[{}]".toRegex(), " ")

                                        // Start building the annotated string
                                        append(replacedStr)

                                        // Apply styling to each matched content
                                        matches.forEach { matchResult ->
                                            val start = matchResult.range.first + 1
                                            // range.last is the closing brace, and addStyle treats
                                            // end as exclusive, so only the text between the
                                            // braces is styled.
                                            val end = matchResult.range.last
                                            addStyle(
                                                style = SpanStyle(
                                                    color = Color(
                                                        appContext().getColorCompat(
                                                            color.orange_04
                                                        )
                                                    ), fontWeight = FontWeight.SemiBold
                                                ), start, end
                                            )
                                        }

                                        append(" ")

                                        // The "coin" key refers to the inlineContent entry below,
                                        // which draws this state's coinImageModel at 20dp in a
                                        // 20sp placeholder.
                                        appendInlineContent("coin")
                                    }
                                },
                                byPremiumAction = if (showPremium) it.goPremium?.description?.let { description ->
                                    buildAnnotatedString {
                                        // Same highlighting in the premium color, without a coin
                                        // icon; it stays null when showPremium is false or there
                                        // is no goPremium description.
                                        val matches = regex.findAll(description)

                                        // Replace all { and } characters with spaces
                                        val replacedStr = description.replace("[{}]".toRegex(), " ")

                                        // Start building the annotated string
                                        append(replacedStr)

                                        // Apply styling to each matched content
                                        matches.forEach { matchResult ->
                                            val start = matchResult.range.first + 1
                                            val end = matchResult.range.last
                                            addStyle(
                                                style = SpanStyle(
                                                    color = Color(
                                                        appContext().getColorCompat(
                                                            color.premium_main
                                                        )
                                                    ), fontWeight = FontWeight.SemiBold
                                                ), start, end
                                            )
                                        }
                                    }
                                } else null, inlineContent = mapOf(
                                    "coin" to InlineTextContent(
                                        Placeholder(
                                            20.sp, 20.sp, PlaceholderVerticalAlign.Center
                                        )
                                    ) { coinId ->
                                        AsyncImage(
                                            model = coinImageModel,
                                            contentDescription = "coin",
                                            modifier = Modifier.requiredSize(20.dp),
                                        )
                                    })
                            )
                        }
                    }
                }
        }
        // Runs right after the collection is launched rather than after it finishes, so the flag
        // is set whether or not a matching notification is found.
        markNotified()
    }

    /**
     * Stores the consume-notified flag in UserContext from a coroutine; it is public, so it can
     * also be called without requestConsume.
     */
    fun markNotified() {
        launch {
            UserContext.instance.setConsumeNotified(true)
        }
    }


}

package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/**
 * What an offer screen shows in place of its built-in look: a title, a Lottie animation url, the
 * feature texts and the accent colour. Null fields keep the built-in ones.
 */
data class OfferContent(
    val title: AnnotatedString? = null,
    val lottieUrl: String? = null,
    val items: List<String>? = null,
    val accentColor: Color? = null,
)

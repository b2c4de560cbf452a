package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/**
 * The look of the full-screen offer, from the "subscriptionOffer" A/B flags: its title, its Lottie
 * asset, its feature texts and its colour. Null fields keep the built-in look.
 */
data class PremiumOffOfferV3StyleState(
    val title: AnnotatedString?,
    val animationName: String?,
    val features: List<*>?,
    val color: Color,
)

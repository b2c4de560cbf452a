package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The chemistry badge of a story's user: its text (none: no badge), a label under it and the score, in percent. */
data class ChemistryState(val text: String?, val label: String?, val score: Double? = null)

/** The chemistry badge: [ChemistryIndicator] titled with [chemistry], ringed to [score]. */
@Composable
fun ChemistryCard(chemistry: String?, label: String?, score: Double?) {
    ChemistryIndicator(
        title = chemistry,
        subtitle = label,
        value = score ?: 0.0,
        colors = listOf(Color(AppColors.gradientStart), Color(AppColors.gradientMiddle), Color(AppColors.gradientEnd)),
    )
}

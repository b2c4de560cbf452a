package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** One step of the story onboarding guide: its title, description, accent and minimum height. */
data class GuideStep(val title: String, val description: String?, val color: Color, val height: Dp)

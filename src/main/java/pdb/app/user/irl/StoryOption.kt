package pdb.app.user.irl

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/** An action button of the story overlay (StoryOverlayScreen): its id, label and colours. */
data class StoryOption(
    val id: String,
    val text: AnnotatedString,
    val containerColor: Color,
    val textColor: Color,
    val borderColor: Color = Color.Transparent,
)

/*
 * Describes one choice by id and styled label with colors; border defaults to background.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

data class Option(
    val id: String,
    val display: AnnotatedString,
    val textColor: Color,
    val bgColor: Color,
    val borderColor: Color = bgColor,
)

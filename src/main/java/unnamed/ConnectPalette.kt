package unnamed

import androidx.compose.ui.graphics.Color

/** The connect tab's dark colours: its background and its top bar over the stories. */
object ConnectPalette {
    fun background(): Color = Color(0xFF000000)

    fun topBar(): Color = Color(0xFF121212)
}

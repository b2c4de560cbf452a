/*
 * Builds a Coil ImageRequest from model and the caller's builder lambda. It then passes that
 * request, with the display and callback options unchanged, to Coil's own AsyncImage composable.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest

/**
 * The app's image composable: Coil's AsyncImage, with a hook that adds to the image request
 * (transformations such as blur) before it is built.
 */
@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    colorFilter: ColorFilter? = null,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    builder: ImageRequest.Builder.() -> Unit = {},
) {
    // builder runs after data(model), so a data() call inside it replaces the model. Nothing is
    // remembered, so the request is rebuilt on each recomposition.
    val request = ImageRequest.Builder(LocalContext.current).data(model).apply(builder).build()
    // The fully qualified name reaches Coil's composable instead of this function of the same
    // name. Coil uses a model that is an ImageRequest as the request itself.
    coil.compose.AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        onLoading = onLoading,
        onSuccess = onSuccess,
        onError = onError,
        alignment = alignment,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

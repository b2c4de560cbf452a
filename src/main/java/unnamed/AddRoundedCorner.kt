package unnamed

import android.view.View
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Crops the image to fill [view] and rounds its corners by [radiusDp] dp. */
fun <T> RequestBuilder<T>.addRoundedCorner(view: View, radiusDp: Int): RequestBuilder<T> =
    transform(CenterCrop(), RoundedCorners(dpToPxRounded(radiusDp, view.context).coerceAtLeast(1)))

package unnamed

import android.widget.ImageView

/** Taps on a PhotoView: on the photo at ([x], [y]) as fractions of its size, or beside it. */
interface OnPhotoTapListener {
    fun onPhotoTap(view: ImageView?, x: Float, y: Float)
    fun onOutsidePhotoTap(imageView: ImageView?)
}

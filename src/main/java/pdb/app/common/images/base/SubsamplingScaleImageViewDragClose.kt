package pdb.app.common.images.base

import android.content.Context
import android.util.AttributeSet
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import unnamed.OnControlListener

/**
 * The preview's static image view: the library's SubsamplingScaleImageView with the setters the
 * preview calls and a tap listener. A tap on a zoomed image zooms it back out ([OnControlListener.onReset]);
 * a tap on an image at rest closes the preview ([OnControlListener.onDismiss]).
 */
class SubsamplingScaleImageViewDragClose @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SubsamplingScaleImageView(context, attrs) {

    interface OnImageEventListener : SubsamplingScaleImageView.OnImageEventListener

    fun setImageMinScale(minScale: Float) = setMinScale(minScale)

    /** [orientation] is one of the library's ORIENTATION_ values; -1 reads it from the EXIF data. */
    fun setImageOrientation(orientation: Int) = setOrientation(orientation)

    /** Drops the decoded image and its tiles. */
    fun releaseSource() = recycle()

    fun setOnTapListener(listener: OnControlListener?) {
        if (listener == null) {
            setOnClickListener(null)
            return
        }
        setOnClickListener {
            if (isReady && scale > minScale) {
                resetScaleAndCenter()
                listener.onReset()
            } else {
                listener.onDismiss()
            }
        }
    }

    /** A zoomed-in image pans itself, so a drag-to-close frame around it leaves the drag alone. */
    override fun canScrollVertically(direction: Int): Boolean = isReady && scale > minScale
}

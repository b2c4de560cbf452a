/*
 * Decodes SVG data into a BitmapDrawable for Coil using AndroidSVG. The Factory accepts a source
 * whose MIME type is image/svg+xml or whose bytes look like SVG. decode parses the document and
 * takes its intrinsic size from the viewBox or the document size. It then derives a target size
 * from the request's size and scale and renders into a software bitmap of that size. The private
 * extensions at the end map the library's properties to the calls decode makes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import kotlin.math.roundToInt
import kotlinx.coroutines.runInterruptible
import android.graphics.RectF
import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.DecodeUtils
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.decode.isSvg
import coil.fetch.SourceResult
import coil.request.Options
import coil.request.Parameters
import coil.request.css
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.size.isOriginal
import coil.util.toSoftware
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import java.io.InputStream

class SvgDecoder(
    private val source: ImageSource,
    private val options: Options,
    private val useViewBoundsAsIntrinsicSize: Boolean,
) : Decoder {

    private companion object {
        private const val MIME_TYPE_SVG = "image/svg+xml"
    }

    /**
     * runInterruptible lets coroutine cancellation interrupt the blocking parse and render.
     */
    override suspend fun decode(): DecodeResult = runInterruptible {
        val svg = source.source().use { SvgDocument.fromStream(it.inputStream()) }
        val viewBox = svg.viewBox()
        val intrinsicWidth: Float
        val intrinsicHeight: Float
        // The viewBox wins only when the factory flag is on; a non-positive document width or
        // height is treated below as unknown.
        if (shouldUseViewBounds() && viewBox != null) {
            intrinsicWidth = viewBox.width()
            intrinsicHeight = viewBox.height()
        } else {
            intrinsicWidth = svg.documentWidth()
            intrinsicHeight = svg.documentHeight()
        }
        val (dstWidth, dstHeight) = calculateSize(intrinsicWidth, intrinsicHeight, options.scale())
        // An unknown intrinsic size renders directly at the target size; otherwise Coil's
        // multiplier takes the smaller dst/src ratio for FIT and the larger for FILL, so 100x50
        // into 200x200 gives 200x100 for FIT and 400x200 for FILL.
        val (svgWidth, svgHeight) = if (!(intrinsicWidth > 0f && intrinsicHeight > 0f)) {
            dstWidth.roundToInt() to dstHeight.roundToInt()
        } else {
            val scale = MimeTypes.sizeMultiplier(
                srcWidth = intrinsicWidth,
                srcHeight = intrinsicHeight,
                dstWidth = dstWidth,
                dstHeight = dstHeight,
                scale = options.scale(),
            )
            (intrinsicWidth * scale).toInt() to (intrinsicHeight * scale).toInt()
        }
        // A viewBox covering the intrinsic size, together with the 100% document size set next,
        // makes the drawing scale to fill the whole bitmap.
        if (viewBox == null && intrinsicWidth > 0f && intrinsicHeight > 0f) {
            svg.setViewBox(0f, 0f, intrinsicWidth, intrinsicHeight)
        }
        svg.setDocumentWidth("100%")
        svg.setDocumentHeight("100%")
        // A hardware config is swapped for a software one because a Canvas cannot draw into a
        // hardware bitmap.
        val config = bitmapConfigFor(options.config())
        val bitmap = Bitmap.createBitmap(svgWidth, svgHeight, config)
        // A css request parameter, when present, is added as a stylesheet; otherwise null options
        // give default rendering.
        val renderOptions = svgStyleSheet(options.parameters())?.let { RenderOptions().styleSheet(it) }
        svg.render(Canvas(bitmap), renderOptions)
        val drawable = BitmapDrawable(options.context().resources, bitmap)
        // Marked as sampled because the output was rendered at a computed size.
        DecodeResult(
            drawable = drawable,
            isSampled = true,
        )
    }

    /**
     * For an original size, an intrinsic -1 by 300 becomes 512 by 300.
     */
    private fun calculateSize(
        intrinsicWidth: Float,
        intrinsicHeight: Float,
        scale: Scale,
    ): Pair<Float, Float> = if (isOriginal(options.size())) {
        // If the output size is unspecified, fall back to the intrinsic size, or 512 where that is unknown too.
        (intrinsicWidth.takeIf { it > 0 } ?: 512f) to (intrinsicHeight.takeIf { it > 0 } ?: 512f)
    } else {
        // Otherwise, use the output size.
        val (width, height) = options.size()
        dimensionToPx(width, scale) to dimensionToPx(height, scale)
    }

    private fun shouldUseViewBounds(): Boolean {
        return useViewBoundsAsIntrinsicSize
    }

    class Factory(
        private val useViewBoundsAsIntrinsicSize: Boolean = true,
    ) : Decoder.Factory {

        override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder? {
            if (!isApplicable(result)) return null
            return SvgDecoder(
                source = result.source(),
                options = options,
                useViewBoundsAsIntrinsicSize = useViewBoundsAsIntrinsicSize,
            )
        }

        /**
         * The declared MIME type is checked first; otherwise DecodeUtils.isSvg inspects the
         * leading bytes of the buffered source.
         */
        private fun isApplicable(result: SourceResult): Boolean {
            return result.mimeType() == MIME_TYPE_SVG ||
                MimeTypes.isSvg(result.source().source())
        }

        /**
         * Factories with the same flag compare equal, and hashCode uses that flag too, so the two
         * stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Factory &&
                useViewBoundsAsIntrinsicSize == other.useViewBoundsAsIntrinsicSize
        }

        override fun hashCode(): Int {
            return useViewBoundsAsIntrinsicSize.hashCode()
        }
    }
}

// Coil's SvgDecoder reads these as properties and AndroidSVG's members by their own names; the
// decoder above calls them as functions under the names below.
private object SvgDocument {
    fun fromStream(input: InputStream): SVG = SVG.getFromInputStream(input)
}

private fun SVG.viewBox(): RectF? = documentViewBox
private fun SVG.documentWidth(): Float = documentWidth
private fun SVG.documentHeight(): Float = documentHeight
private fun SVG.setViewBox(minX: Float, minY: Float, width: Float, height: Float) =
    setDocumentViewBox(minX, minY, width, height)
private fun SVG.render(canvas: Canvas, options: RenderOptions?) = renderToCanvas(canvas, options)
private fun RenderOptions.styleSheet(css: String): RenderOptions = css(css)

private fun Options.scale(): Scale = scale
private fun Options.config(): Bitmap.Config = config
private fun Options.parameters(): Parameters = parameters
private fun Options.context(): android.content.Context = context
private fun Options.size(): Size = size
private fun SourceResult.source(): ImageSource = source
private fun SourceResult.mimeType(): String? = mimeType

private object MimeTypes {
    fun sizeMultiplier(srcWidth: Float, srcHeight: Float, dstWidth: Float, dstHeight: Float, scale: Scale): Float =
        DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)

    fun isSvg(source: okio.BufferedSource): Boolean = DecodeUtils.isSvg(source)
}

private fun isOriginal(size: Size): Boolean = size.isOriginal
// coil-svg's own Dimension.toPx (coil-base has an Int one of the same name): an undefined side
// is the smallest size when filling and the largest when fitting.
private fun dimensionToPx(dimension: Dimension, scale: Scale): Float =
    if (dimension is Dimension.Pixels) dimension.px.toFloat() else if (scale == Scale.FILL) Float.MIN_VALUE else Float.MAX_VALUE
private fun bitmapConfigFor(config: Bitmap.Config): Bitmap.Config = config.toSoftware()
private fun svgStyleSheet(parameters: Parameters): String? = parameters.css()

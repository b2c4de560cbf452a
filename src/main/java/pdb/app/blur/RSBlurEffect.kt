/*
 * Blurs one bitmap into another of the same size with RenderScript's intrinsic blur. blur() clamps
 * the radius, lazily builds the RenderScript context and script through ensureScript, converts
 * non-ARGB_8888 bitmaps via toArgb8888, and loads pixels through copyInput, which reuses or
 * rebuilds the input and output allocations. The script writes into the output allocation, which
 * is copied back to the output bitmap. ensureScript passes the context field to
 * RenderScript.create, so it is set before the first blur; recycle frees every native object, and
 * the next blur recreates them.
 */
package pdb.app.blur

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSIllegalArgumentException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log

internal class RSBlurEffect protected constructor() : BlurEffect(0f) {
    private val tag = RSBlurEffect::class.java.simpleName

    var context: Context? = null
    private var renderScript: RenderScript? = null
    private var blurScript: ScriptIntrinsicBlur? = null
    private var inputAllocation: Allocation? = null
    private var outputAllocation: Allocation? = null
    private var argbBitmap: Bitmap? = null

    override fun blur(input: Bitmap, output: Bitmap) {
        // Both allocations share one type built from the input, so a size mismatch fails here with
        // IllegalStateException instead of inside RenderScript.
        check(input.width == output.width && input.height == output.height)

        // The intrinsic accepts radii up to 25, so the value is clamped: 40 becomes 25 and -3
        // becomes 0.
        val radius = when {
            blurRadius() < 0f -> 0f
            blurRadius() > 25f -> 25f
            else -> blurRadius()
        }

        // A zero radius on the same bitmap would change nothing, so all RenderScript work is
        // skipped.
        if (radius == 0f && input === output) return

        ensureScript()
        val script = blurScript ?: return

        val argbInput = toArgb8888(input)
        copyInput(argbInput)

        val inAllocation = inputAllocation ?: return
        val outAllocation = outputAllocation ?: return

        // A zero radius with distinct bitmaps is a plain copy of the loaded input pixels.
        if (radius == 0f) {
            inAllocation.copyTo(output)
            return
        }

        // Radius and input must both be set before forEach fills the output allocation.
        script.setRadius(radius)
        script.setInput(inAllocation)
        script.forEach(outAllocation)

        // If output is not ARGB_8888, the result lands in the scratch bitmap first and is then
        // drawn into output.
        val argbOutput = toArgb8888(output)
        outAllocation.copyTo(argbOutput)
        if (argbOutput !== output) {
            argbOutput.drawInto(output, false)
        }
    }

    private fun createAllocations(bitmap: Bitmap) {
        inputAllocation =
                Allocation.createFromBitmap(
                        renderScript,
                        bitmap,
                        Allocation.MipmapControl.MIPMAP_NONE,
                        Allocation.USAGE_SCRIPT
                )
        // The output allocation reuses the input's type, so it has the same size and element for
        // the per-pixel kernel.
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation!!.type)
    }

    /**
     * Each destroy has its own try, so a failure on the input allocation still lets the output one
     * be destroyed; a field is nulled only when its destroy succeeds.
     */
    private fun destroyAllocations() {
        try {
            inputAllocation?.destroy()
            inputAllocation = null
        } catch (_: Exception) {
        }
        try {
            outputAllocation?.destroy()
            outputAllocation = null
        } catch (_: Exception) {
        }
    }

    override fun recycle() {
        super.recycle()
        destroyAllocations()
        releaseRenderScript()
        argbBitmap?.recycle()
        argbBitmap = null
    }

    private fun releaseRenderScript() {
        try {
            renderScript?.destroy()
            renderScript = null
        } catch (_: Exception) {
        }
        try {
            blurScript?.destroy()
            blurScript = null
        } catch (_: Exception) {
        }
    }

    /**
     * Returns the bitmap itself when already ARGB_8888; otherwise it returns a fresh ARGB_8888
     * copy that is kept in argbBitmap so recycle can free it.
     */
    private fun toArgb8888(bitmap: Bitmap): Bitmap {
        if (bitmap.config == Bitmap.Config.ARGB_8888) return bitmap
        Log.w(tag, "Bitmap config should be ARGB_8888")
        argbBitmap?.also {
            if (it.width != bitmap.width || it.height != bitmap.height) {
                it.recycle()
                argbBitmap = null
            }
        }
        val r =
                Bitmap.createBitmap(
                        bitmap.width,
                        bitmap.height,
                        Bitmap.Config.ARGB_8888,
                )
        argbBitmap = r
        bitmap.drawInto(r, false)
        return r
    }

    /**
     * Existing allocations are reused only when their x and y match the bitmap; they are rebuilt
     * when missing, sized differently, or when copyFrom rejects the bitmap.
     */
    private fun copyInput(input: Bitmap) {
        val i = inputAllocation
        val o = outputAllocation
        if (i == null || o == null) {
            destroyAllocations()
            createAllocations(input)
        } else if (i.type.x == input.width && i.type.y == input.height) {
            try {
                i.copyFrom(input)
            } catch (e: RSIllegalArgumentException) {
                destroyAllocations()
                createAllocations(input)
            }
        } else {
            destroyAllocations()
            createAllocations(input)
        }
    }

    private fun ensureScript() {
        if (renderScript == null) {
            renderScript = RenderScript.create(context)
        }
        if (blurScript == null) {
            // U8_4 matches ARGB_8888's four 8-bit channels.
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        }
    }
}

package unnamed

import android.graphics.Rect
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The stretch areas and padding of a nine-patch image, in the chunk format that
 * NinePatchDrawable reads (Res_png_9patch): the x and y stretch divisions, the content padding and
 * one colour per region ([NO_COLOR]: not a solid colour).
 */
class NinePatchChunk(
    val xDivs: IntArray,
    val yDivs: IntArray,
    val padding: Rect = Rect(),
    val colors: IntArray = IntArray((xDivs.size + 1) * (yDivs.size + 1)) { NO_COLOR },
) {
    /** The chunk's bytes, in the device's byte order. */
    fun toBytes(): ByteArray {
        val size = 32 + 4 * (xDivs.size + yDivs.size + colors.size)
        val buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder())
        buffer.put(1.toByte())
        buffer.put(xDivs.size.toByte())
        buffer.put(yDivs.size.toByte())
        buffer.put(colors.size.toByte())
        buffer.putInt(0) // xDivs offset, filled in by the reader
        buffer.putInt(0) // yDivs offset
        buffer.putInt(padding.left)
        buffer.putInt(padding.right)
        buffer.putInt(padding.top)
        buffer.putInt(padding.bottom)
        buffer.putInt(0) // colors offset
        xDivs.forEach { buffer.putInt(it) }
        yDivs.forEach { buffer.putInt(it) }
        colors.forEach { buffer.putInt(it) }
        return buffer.array()
    }

    companion object {
        const val NO_COLOR = 0x00000001
    }
}

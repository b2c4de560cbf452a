/*
 * Writes an immutable ARGB_8888 copy of the bitmap to whatever file the shared reference holds.
 */
package pdb.app.user.irl.editor

import android.graphics.Bitmap
import java.io.File
import unnamed.BitmapFileWriter
import kotlin.jvm.internal.Ref.ObjectRef

suspend fun copyBitmap(source: Bitmap, originFile: ObjectRef<File>) {
    val bitmap = source.copy(Bitmap.Config.ARGB_8888, false)
    BitmapFileWriter.save(bitmap, originFile.element)
}

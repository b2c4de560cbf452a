/*
 * Reads EXIF orientation from an image stream without consuming it, and redraws a bitmap to undo
 * the recorded flip and rotation. readOrientation peeks at the source, so the data can still be
 * read from the start afterwards. applyOrientation builds a matrix that mirrors and then rotates
 * the image about its centre. It then shifts the result back to the origin, draws it into a new
 * bitmap sized for the turned bounds and recycles the input.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.exifinterface.media.ExifInterface;
import coil.decode.ExifData;
import coil.decode.ExifOrientationPolicy;
import coil.decode.ExifUtilsKt;

import okio.BufferedSource;

public final class ExifOrientationTransformer {

    public static final ExifOrientationTransformer instance = new ExifOrientationTransformer();

    /**
     * Flags 3 combine Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG, which smooths the scaled
     * and rotated drawing.
     */
    public static final Paint defaultPaint = new Paint(3);

    public final Bitmap applyOrientation(Bitmap bitmap, ExifData orientation) {
        if (orientation.isFlipped() || ExifUtilsKt.isRotated(orientation)) {
            Matrix matrix = new Matrix();
            float centerX = bitmap.getWidth() / 2.0f;
            float centerY = bitmap.getHeight() / 2.0f;
            // The horizontal mirror is added before the rotation, so the rotation is applied to
            // the already mirrored image.
            if (orientation.isFlipped()) matrix.postScale(-1.0f, 1.0f, centerX, centerY);
            if (ExifUtilsKt.isRotated(orientation)) matrix.postRotate(orientation.getRotationDegrees(), centerX, centerY);

            RectF bitmapRect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
            // Worked example: for a 100x50 bitmap rotated 90 degrees about (50, 25), the mapped
            // rect has left 25 and top -25, 50 wide and 100 tall. The translation by (-25, 25)
            // then moves it to the origin.
            matrix.mapRect(bitmapRect);
            float left = bitmapRect.left;
            float top = bitmapRect.top;
            if (left != 0.0f || top != 0.0f) {
                matrix.postTranslate(-left, -top);
            }

            Bitmap newBitmap;
            // When the orientation swaps the axes, the new bitmap takes the input's height as its
            // width and its width as its height, matching the mapped rect.
            if (ExifUtilsKt.isSwapped(orientation)) {
                newBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), BitmapConfigs.safeConfig(bitmap));
            } else {
                newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), BitmapConfigs.safeConfig(bitmap));
            }

            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, matrix, defaultPaint);
            // The input is recycled only on this path, so callers must use the returned bitmap;
            // when nothing changes, the same bitmap comes back.
            bitmap.recycle();
            return newBitmap;
        }
        return bitmap;
    }

    public final ExifData readOrientation(String mimeType, BufferedSource source, ExifOrientationPolicy rawImageType) {
        try {
            // Orientation is read only when the policy supports the MIME type; otherwise
            // ExifData.NONE is returned.
            if (ExifUtilsKt.supports(rawImageType, mimeType)) {
                // Because of peek, the source is not consumed and can still be decoded from the
                // start.
                ExifInterface exif = new ExifInterface(new ExifInputStream(source.peek().inputStream()));
                return new ExifData(exif.isFlipped(), exif.getRotationDegrees());
            }
            return ExifData.NONE;
        } catch (Throwable thrown) {
            // Any failure, including checked exceptions such as IOException, is rethrown as it is
            // and not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

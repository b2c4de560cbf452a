/*
 * Shared constant values for drawing code: boxed floats and ints, points, a colour filter, a
 * typeface, a bitmap, a scale holder, a path and a text value. Each field is created once when the
 * interface initialises and the same object is handed to every user. Several float fields are
 * aliases of others rather than separate values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.airbnb.lottie.value.ScaleXY;

public interface DrawingConstants {
    public static final Float FLOAT_TWO = Float.valueOf(2.0f);
    public static final Float FLOAT_THREE = Float.valueOf(3.0f);
    public static final Float FLOAT_FOUR = Float.valueOf(4.0f);
    public static final Float FLOAT_FIVE = Float.valueOf(5.0f);
    public static final Float FLOAT_SIX = Float.valueOf(6.0f);
    public static final Float FLOAT_SEVEN = Float.valueOf(7.0f);
    public static final Float FLOAT_EIGHT = Float.valueOf(8.0f);
    public static final Float FLOAT_NINE = Float.valueOf(9.0f);
    public static final Float FLOAT_TEN = Float.valueOf(10.0f);
    public static final Float FLOAT_ELEVEN = Float.valueOf(11.0f);
    public static final Float FLOAT_TWELVE = Float.valueOf(12.0f);
    public static final Float FLOAT_TWELVE_POINT_ONE = Float.valueOf(12.1f);
    public static final Float FLOAT_THIRTEEN = Float.valueOf(13.0f);
    public static final Float FLOAT_FOURTEEN = Float.valueOf(14.0f);
    public static final Float FLOAT_EIGHTEEN = Float.valueOf(18.0f);
    public static final Float sizeSmall = Float.valueOf(15.0f);
    public static final Float sizeMedium = Float.valueOf(16.0f);
    public static final Float sizeLarge = Float.valueOf(17.0f);
    public static final Float alphaOne = Float.valueOf(1.0f);
    public static final Float alphaZero = Float.valueOf(0.0f);
    /**
     * alphaDefault, and alphaFallback below, are the same object as alphaZero (0.0); alphaSixteen,
     * alphaSeventeen and alphaSmall are the same objects as sizeMedium (16.0), sizeLarge (17.0)
     * and sizeSmall (15.0).
     */
    public static final Float alphaDefault = alphaZero;
    public static final Float alphaSixteen = sizeMedium;
    public static final Float alphaSeventeen = sizeLarge;
    public static final Float alphaSmall = sizeSmall;
    /**
     * These PointF instances are mutable and shared, so a change made through one user is seen by
     * every other user.
     */
    public static final PointF position = new PointF();
    public static final PointF anchor = new PointF();
    public static final PointF center = new PointF();
    public static final PointF touchPoint = new PointF();
    public static final PointF offset = new PointF();
    public static final Float alphaFallback = alphaDefault;
    public static final ColorFilter dummyColorFilter = new ColorFilter();
    public static final Integer INT_ONE = 1;
    public static final Integer INT_TWO = 2;
    public static final Integer INT_THREE = 3;
    public static final Integer INT_FOUR = 4;
    public static final Integer INT_FIVE = 5;
    public static final Integer[] emptyIntArray = new Integer[0];
    /**
     * Set by calling dynamicText(), so the field and the method both give "dynamic_text".
     */
    public static final CharSequence dynamicText = dynamicText();
    public static final Typeface defaultTypeface = Typeface.DEFAULT;
    /**
     * A 1×1 ALPHA_8 bitmap, allocated once when the interface initialises.
     */
    public static final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    public static final ScaleXY unusedHolder = new ScaleXY();
    public static final Path emptyPath = new Path();

    public static CharSequence dynamicText() {
        return "dynamic_text";
    }
}

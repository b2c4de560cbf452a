/*
 * Draws a filled round bullet in a paragraph's leading margin and reports how much margin it
 * takes, so text starts after the bullet plus a gap. As a ParcelableSpan it also writes its four
 * settings to a Parcel in a fixed order.
 */
package pdb.app.base.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Layout;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class BulletSpan implements LeadingMarginSpan, ParcelableSpan {
    public final int gapWidth;
    public final int bulletRadius;
    public final int color;
    public final boolean wantColor;

    public BulletSpan(int gapWidth, int color, int bulletRadius) {
        this(gapWidth, color, true, bulletRadius);
    }

    public BulletSpan(int gapWidth, int color, boolean wantColor, int bulletRadius) {
        this.gapWidth = gapWidth;
        this.bulletRadius = bulletRadius;
        this.color = color;
        this.wantColor = wantColor;
    }

    public int typeId() {
        return 8;
    }

    public int getLeadingMargin(boolean first) {
        // The margin is the bullet's diameter plus the gap. For example, radius 4 and gap 10 give
        // 18 pixels, and first and later lines get the same value.
        return 2 * this.bulletRadius + this.gapWidth;
    }

    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the line where the span begins gets a bullet, so a paragraph that wraps shows one
        // bullet. The text must be a Spanned for this cast.
        if (((Spanned)text).getSpanStart(this) == start) {
            Paint.Style style = paint.getStyle();
            int oldColor = 0;
            if (this.wantColor) {
                oldColor = paint.getColor();
                paint.setColor(this.color);
            }

            paint.setStyle(Paint.Style.FILL);
            // The centre sits one radius from x in the direction of dir, so with dir -1 it moves
            // left of x. Vertically it is midway between top and bottom.
            canvas.drawCircle((float)(x + dir * this.bulletRadius), (float)(top + bottom) / 2.0F, (float)this.bulletRadius, paint);
            if (this.wantColor) {
                paint.setColor(oldColor);
            }

            // Style and colour are put back because the Paint is shared with the text drawing that
            // follows.
            paint.setStyle(style);
        }

    }

    public int getSpanTypeId() {
        return this.typeId();
    }

    public int getSpanTypeIdInternal() {
        return this.typeId();
    }

    public void writeToParcelInternal(Parcel parcel, int flags) {
        this.writeFields(parcel, flags);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        this.writeFields(parcel, flags);
    }

    public void writeFields(Parcel parcel, int flags) {
        // Fields are written as gap, flag, colour, radius, and any reader must use the same order.
        parcel.writeInt(this.gapWidth);
        parcel.writeInt(this.wantColor ? 1 : 0);
        parcel.writeInt(this.color);
        parcel.writeInt(this.bulletRadius);
    }
}

/*
 * Draws a selected story sticker through a transform built from its rotation, scale and center
 * point, then outlines selectedSticker with a one-dp stroke. computeMatrix builds the rotation and
 * position, and draw adds the scale. Both write into the one shared matrix field, which is reset
 * on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import pdb.app.user.irl.editor.widgets.sticker.StorySticker;

public final class StickerRenderer {
    public final Context context;
    public final Matrix matrix;
    public final Paint outlinePaint;
    public final View renderView;
    public StorySticker selectedSticker;

    public StickerRenderer(Context context, View view) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "renderView");
        this.context = context;
        this.renderView = view;
        this.matrix = new Matrix();
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPxSystem(1));
        this.outlinePaint = paint;
    }

    /**
     * The pivot comes from ScreenInfo.halfWidth and halfHeight of getOriginalSize. The matrix
     * rotates about that pivot and then shifts it onto the center point. For example, pivot (50,
     * 25) and center (200, 300) give a translation of (150, 275).
     */
    public final Matrix computeMatrix(Matrix matrix, StorySticker storySticker) {
        matrix.reset();
        float fD = ScreenInfo.halfWidth(storySticker.getOriginalSize());
        float fC = ScreenInfo.halfHeight(storySticker.getOriginalSize());
        if (storySticker.getRotation() != 0.0f) {
            matrix.postRotate(storySticker.getRotation(), fD, fC);
        }
        matrix.postTranslate(storySticker.getCenterPoint().x - fD, storySticker.getCenterPoint().y - fC);
        return matrix;
    }

    public final void draw(Canvas canvas, StorySticker storySticker) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(storySticker, "sticker");
        if (!storySticker.getSelected()) {
            return;
        }
        Matrix matrix = this.matrix;
        computeMatrix(matrix, storySticker);
        if (storySticker.getScale() != 1.0f) {
            // preScale applies before the rotation and shift, so the sticker scales about the same
            // pivot in its own coordinates and the center point stays put.
            matrix.preScale(storySticker.getScale(), storySticker.getScale(), ScreenInfo.halfWidth(storySticker.getOriginalSize()), ScreenInfo.halfHeight(storySticker.getOriginalSize()));
        }
        // restoreToCount in finally undoes the concat even if the sticker's draw throws, so the
        // outline is drawn in untransformed coordinates.
        int iSave = canvas.save();
        canvas.concat(matrix);
        try {
            storySticker.draw(canvas);
        } finally {
            canvas.restoreToCount(iSave);
        }
        // The outline follows the selectedSticker field, not the sticker passed in. A LabelSticker
        // supplies its text color, and any other sticker uses a fixed fallback color.
        StorySticker storySticker2 = this.selectedSticker;
        if (storySticker2 != null) {
            Paint paint = this.outlinePaint;
            StorySticker storySticker3 = null;
            if (storySticker2 instanceof LabelSticker) {
                storySticker3 = storySticker2;
            }
            LabelSticker labelSticker = (LabelSticker) storySticker3;
            paint.setColor(labelSticker != null ? labelSticker.getTextColor() : -16711936);
            canvas.drawRect(ScreenInfo.left(storySticker2), ScreenInfo.top(storySticker2), ScreenInfo.right(storySticker2), ScreenInfo.bottom(storySticker2), this.outlinePaint);
        }
    }
}

// Stand-in for uCrop (not served by any registry): the dimmed layer over the image with the crop
// area (a rectangle or a circle of the target aspect ratio) left clear.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims all of the view except a centred crop area, a rectangle or an oval of the target aspect
 * ratio, which is recomputed on each draw. For example, a 1080×1920 view at ratio 1 clears the
 * area from (0,420) to (1080,1500).
 */
public class OverlayView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cropRect = new RectF();
    private final Path hole = new Path();
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private boolean circleDimmedLayer;
    private float targetAspectRatio = 1f;
    private int dimmedColor = 0x8C000000;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    public void setCircleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        invalidate();
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    /** The crop area, in this view's coordinates (as last laid out). */
    public RectF getCropViewRect() {
        return cropRect;
    }

    /** The crop area's outline: its width in pixels and its colour. */
    public void setCropFrameStroke(int width, int color) {
        framePaint.setStrokeWidth(width);
        framePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = width / targetAspectRatio;
        if (height > getHeight()) {
            height = getHeight();
            width = height * targetAspectRatio;
        }
        cropRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        hole.reset();
        if (circleDimmedLayer) {
            hole.addOval(cropRect, Path.Direction.CW);
        } else {
            hole.addRect(cropRect, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipOutPath(hole);
        canvas.drawColor(dimmedColor);
        canvas.restore();
        // Unlike uCrop, this stub draws no grid lines: either flag only strokes the outline.
        if (showCropFrame || showCropGrid) canvas.drawPath(hole, framePaint);
    }
}

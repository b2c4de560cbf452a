/*
 * Builds and draws a rounded outline in one of three corner styles, as a fill path and an optional
 * stroke path. Setters for size, stroke, radii and shadow store the new values and rebuild the
 * paths, while the draw methods paint the cached paths. Paths are built only once width and height
 * are positive, and the stroke path is created lazily, only while the stroke width is positive.
 * Inset, offset and shadow padding shrink and shift the shape, and an explicit translation
 * replaces that shift.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class ShapeDrawer {

  public int height;
  public int width;
  /**
   * Bit mask of the corners to round; a corner counts when its flag bit is set. It starts with
   * every corner set.
   */
  public int cornerFlags;

  public float radiusX;

  public float radiusY;

  public Path fillPath;
  public Path strokePath;
  /**
   * When positive, the inset, offset and shadow padding together shrink and shift the drawn shape;
   * zero or less leaves it at full size.
   */
  public float strokeInset;
  public float strokeOffset;
  public float shadowPadding;
  /**
   * If either translation is non-null, buildPath offsets by the translations instead of by the
   * inset shift, and a null one counts as 0.
   */
  public Float translateX;
  public Float translateY;

  /**
   * Starts at -1, meaning no stroke until a positive width is set.
   */
  public float strokeWidth;

  public ShapeType shapeType;

  public int color;

  /** Source-in transfer mode used by the clip paint */
  public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

  /** Stroke paint */
  public final Paint strokePaint;

  /** Paint that fills with the source-in transfer mode */
  public final Paint clipPaint;

  public final Paint fillPaint;

  public ShapeDrawer() {
    this.strokeWidth = -1F;
    this.cornerFlags = Corner.ALL.getFlag();
    this.shapeType = ShapeType.SKETCH_ROUND;

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    clipPaint = new Paint();
    clipPaint.setAntiAlias(true);
    clipPaint.setXfermode(xfermode);
    clipPaint.setStyle(Paint.Style.FILL);

    this.fillPaint = new Paint();
    this.fillPaint.setAntiAlias(true);

    strokePaint.setStyle(Paint.Style.STROKE);

  }

  /** Updates the path for drawing, if not yet created it will be initialized. */
  public final void updatePath() {
    // Without a positive size there is nothing to shape, so any existing paths are left untouched.
    if (this.width > 0 && this.height > 0) {
      Path fillPath = this.fillPath;
      if (fillPath == null) {
        fillPath = new Path();
        this.fillPath = fillPath;
      }
      buildPath(fillPath, true);
      // Calling getStrokePath may itself create and build the stroke path, which is then built
      // again here.
      if (getStrokePath() != null && strokeWidth > 0) {
        Path strokePath = getStrokePath();
        NullChecks.checkNotNull(strokePath);
        buildPath(strokePath, true);
      }
    }
  }

  public final void drawStroke(Canvas canvas) {
    NullChecks.checkParameter(canvas, "canvas");
    if (strokeWidth > 0) {
      Path strokePath = getStrokePath();
      if (strokePath != null) {
        canvas.drawPath(strokePath, strokePaint);
      }
    }
  }

  public final void drawFill(Canvas canvas) {
    NullChecks.checkParameter(canvas, "canvas");
    if (this.fillPath != null) {
      Path fillPath = this.fillPath;
      NullChecks.checkNotNull(fillPath);
      canvas.drawPath(fillPath, this.fillPaint);
    }
  }

  public final Path getStrokePath() {
    // Creates the stroke path on first request while a stroke is set. Once created it is kept even
    // if the width later drops to zero or below, but drawStroke then skips it.
    if (strokeWidth > 0 && strokePath == null) {
      Path strokePath = new Path();
      buildPath(strokePath, true);
      this.strokePath = strokePath;
    }
    return strokePath;
  }

  public final Paint getFillPaint() {
    return this.fillPaint;
  }

  public final boolean hasCorner(Corner corner) {
    return (corner.getFlag() & cornerFlags) >= 1;
  }

  public final void buildPath(Path path, boolean isStroke) {
    // stroke width applied to the path
    float stroke = isStroke ? strokeWidth : 0F;
    float w = width;
    float h = height;
    // shift and shrink for the inset
    float sL = 0F, sT = 0F;
    // Example: inset 4, offset 1 and padding 2 on a 100x50 shape give a size of 97x44 with left
    // and top offsets of 5 and 4.
    if (strokeInset > 0F) {
      float sO = strokeOffset;
      float sI = strokeInset;
      float left = sO + sI;
      float bottom = sI;
      float right = sI - sO;
      bottom += shadowPadding;

      // shrink the size
      w = w - right;
      h = h - bottom;
      // offsets passed to the path builder
      sL = left;
      sT = sI;
    }
    // Any shape type other than the three handled here throws.
    switch (shapeType) {
      case ANDROID_ROUND:
        ShapePaths.INSTANCE.androidRound(
            path,
            sL,
            sT,
            w,
            h,
            radiusX,
            radiusY,
            hasCorner(Corner.LEFT_TOP),
            hasCorner(Corner.RIGHT_TOP),
            hasCorner(Corner.LEFT_BOTTOM),
            hasCorner(Corner.RIGHT_BOTTOM),
            stroke);
        break;
      case SKETCH_ROUND:
        ShapePaths.INSTANCE.sketchRound(
            path,
            sL,
            sT,
            w,
            h,
            radiusX,
            radiusY,
            hasCorner(Corner.LEFT_TOP),
            hasCorner(Corner.RIGHT_TOP),
            hasCorner(Corner.LEFT_BOTTOM),
            hasCorner(Corner.RIGHT_BOTTOM),
            stroke);

        break;
      case SKETCH_SUPER_ELLIPSE:
        ShapePaths.INSTANCE.superEllipse(
            path,
            sL,
            sT,
            w,
            h,
            radiusX,
            radiusY,
            hasCorner(Corner.LEFT_TOP),
            hasCorner(Corner.RIGHT_TOP),
            hasCorner(Corner.LEFT_BOTTOM),
            hasCorner(Corner.RIGHT_BOTTOM),
            stroke);
        break;
      default:
        throw new kotlin.NoWhenBranchMatchedException();
    }

    // An explicit translation replaces the inset shift below, e.g. translateX 3 with translateY
    // null offsets the path by (3, 0).
    if (translateX != null || translateY != null) {
      Float translate = translateX;
      float dx = translate != null ? translate.floatValue() : 0F;
      translate = translateY;
      path.offset(dx, translate != null ? translate.floatValue() : 0F);
      return;
    }

    if (strokeInset > 0F) {
      // Shifts the path by the left offset and half the shadow padding, e.g. (5, 1) for the
      // example above.
      float sTO = shadowPadding / 2;
      path.offset(sL, sTO);
    }
  }

  public final boolean isChanged(float radiusX, float radiusY, int cornerFlags) {
    return this.radiusX != radiusX || this.radiusY != radiusY || this.cornerFlags != cornerFlags;
  }

  public final void setSize(int width, int height) {
    // Only an actual change rebuilds the paths, so repeated calls with the same size do little
    // work.
    boolean change = this.width != width || this.height != height;

    this.width = width;
    this.height = height;

    if (change) updatePath();
  }

  public void setStroke(int strokeColor, float strokeWidth) {
    strokePaint.setColor(strokeColor);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setStyle(Paint.Style.STROKE);
    this.color = strokeColor;
    // Paint color and width are updated on every call, but the paths are rebuilt only when the
    // width changes.
    boolean change = strokeWidth != this.strokeWidth;
    this.strokeWidth = strokeWidth;

    if (change) updatePath();
  }

  public void setRadii(float radiusX, float radiusY, int cornerFlags) {
    boolean change = isChanged(radiusX, radiusY, cornerFlags);

    this.radiusX = radiusX;
    this.radiusY = radiusY;
    this.cornerFlags = cornerFlags;

    if (change) updatePath();
  }

  public final void setShadow(float strokeIn, float strokeO, float shadowP) {
    this.strokeInset = strokeIn;
    this.strokeOffset = strokeO;
    this.shadowPadding = shadowP;
    updatePath();
  }
}

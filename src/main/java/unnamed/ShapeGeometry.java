/*
 * Contract for building shape data from four corner values, a width, a height and a scale, for
 * checking that data, and for writing it into a RectF with an alpha.
 */
package unnamed;

import android.graphics.RectF;

public interface ShapeGeometry {
    ShapeData createShape(float tl, float tr, float br, float bl, float width, float height, float scale);
    boolean isValidShape(ShapeData shapeData);
    void fillShape(RectF outRect, float alpha, ShapeData shapeData);
}

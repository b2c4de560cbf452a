package unnamed;

public class RectangleShape implements ShapeModel {
    public final FloatValue brush;
    /**
     * Returned by getPosition and printed as position in toString.
     */
    public final PointValue fill;
    public final boolean filled;
    public final String name;
    public final PointValue size;

    public RectangleShape(String str, PointValue fillVar, PointValue size, FloatValue brushVar, boolean z) {
        this.name = str;
        this.fill = fillVar;
        this.size = size;
        this.brush = brushVar;
        this.filled = z;
    }

    @Override
    public ShapeContent toContent(LottieDrawable drawable, LottieComposition uv, BaseLayer layer) {
        // Content is built from the drawable, the layer and this shape.
        return new RectangleContent(drawable, layer, this);
    }

    public FloatValue getBrush() {
        return this.brush;
    }

    public String getName() {
        return this.name;
    }

    public PointValue getPosition() {
        return this.fill;
    }

    public PointValue getSize() {
        return this.size;
    }

    public boolean isFilled() {
        return this.filled;
    }

    @Override
    public String toString() {
        // Only position and size are printed; name, brush and filled are left out.
        return "RectangleShape{position=" + this.fill + ", size=" + this.size + '}';
    }
}

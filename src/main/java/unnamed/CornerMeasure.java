package unnamed;

/** Measures a corner within bounds. */
public interface CornerMeasure {
    float measure(android.graphics.RectF bounds);
}

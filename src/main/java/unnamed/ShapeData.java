package unnamed;

/** The data of a shape. */
public interface ShapeData {
}

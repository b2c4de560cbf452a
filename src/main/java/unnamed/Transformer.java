package unnamed;

/** Transforms a value. */
public interface Transformer {
    Object transform(Object value);
}

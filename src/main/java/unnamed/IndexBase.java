package unnamed;

/** An index. */
public interface IndexBase {
}

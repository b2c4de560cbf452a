package unnamed;

/** The transport a ComponentProvider hands out (no file calls its members). */
public interface Transport {
}

package unnamed;

/** The first part of the pair a {@link PairCombiner} makes. */
public interface FirstPart {
}

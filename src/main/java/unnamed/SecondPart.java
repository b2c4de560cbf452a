package unnamed;

/** The second part of the pair a {@link PairCombiner} makes. */
public interface SecondPart {
}

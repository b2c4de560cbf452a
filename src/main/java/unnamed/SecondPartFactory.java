package unnamed;

/** Gives the second part of the pair a {@link PairCombiner} makes. */
public interface SecondPartFactory {
    SecondPart get();
}

package unnamed;

/** The second value of the pair a {@link ValuePairSupplier} supplies. */
public interface SecondaryValue {
}

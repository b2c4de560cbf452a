package unnamed;

/** Supplies a value on each call (ReadyStateSupplier's readiness). */
public interface Supplier {
    Object zza();
}

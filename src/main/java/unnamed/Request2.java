package unnamed;

/** A request from which a Factory creates a Handle (no file reads its members). */
public interface Request2 {
}

package unnamed;

/** The result that a CallbackAdapter2 accepts (no file reads its members). */
public interface CallResult {
}

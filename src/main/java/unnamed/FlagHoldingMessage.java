package unnamed;

/**
 * A message that holds its flags in a FlagSource (FlagChecks reads them through getFlags).
 */
public interface FlagHoldingMessage {
    FlagSource getFlags();
}

/*
 * Reports whether a message's flags object says it is enabled.
 */
package unnamed;

public abstract class FlagChecks {
   public static final boolean isFlagSet(FlagHoldingMessage message) {
      return message.getFlags().isEnabled();
   }
}

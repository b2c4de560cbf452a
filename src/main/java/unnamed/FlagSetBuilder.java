package unnamed;

import androidx.media3.common.FlagSet;

/** A builder for {@link FlagCollection} instances. */
public final class FlagSetBuilder {

  public final FlagSet.Builder flags;

  public FlagSetBuilder() {
    flags = new FlagSet.Builder();
  }

  /** Adds a flag. */
  public final FlagSetBuilder addFlag(int flag) {
    flags.add(flag);
    return this;
  }

  /** Adds all flags of another set. */
  public final FlagSetBuilder addFlagSet(FlagCollection other) {
    // Copies the flags one by one, so duplicates are handled by the accumulator.
    FlagSet otherFlags = FlagCollection.getFlags(other);
    for (int i = 0; i < otherFlags.size(); i++) {
      flags.add(otherFlags.get(i));
    }
    return this;
  }

  /**
   * Adds a variable number of flags.
   *
   * @param flags The flags to add.
   * @return This builder.
   * @see #addFlag(int)
   */
  public final FlagSetBuilder addFlags(int... flags) {
    // An empty array adds nothing.
    for (int i = 0; i < flags.length; i++) {
      this.flags.add(flags[i]);
    }
    return this;
  }

  /**
   * Adds a flag if it is {@code true}.
   *
   * @param flag A flag.
   * @param conditionIfAdded A condition which must be {@code true} if {@code flag} should be added
   *     to the set being built, {@code false} otherwise.
   * @return This builder.
   * @see #addFlag(int)
   */
  public final FlagSetBuilder addFlagIf(int flag, boolean conditionIfAdded) {
    if (conditionIfAdded) {
      flags.add(flag);
    }
    return this;
  }

  /** Builds the {@link FlagCollection}. */
  public final FlagCollection build() {
    // After build, the builder still refers to the same accumulator.
    return new FlagCollection(flags.build());
  }
}

package unnamed;

/** The output-prefix variant AeadKeyFactory sets on its key parameters. */
public enum KeyVariant {
    STANDARD
}

/*
 * Registers three consent-related boolean flags, each defaulting to true, when the class is first
 * initialised.
 */
package unnamed;

public abstract class ConsentFlags {

    public static final int defaultValue = 0;

    static {
        FlagRegistry.booleanFlag("gads:consent:gmscore:dsid:enabled", true);
        FlagRegistry.booleanFlag("gads:consent:gmscore:lat:enabled", true);
        FlagRegistry.booleanFlag("gads:consent:gmscore:enabled", true);
    }
}

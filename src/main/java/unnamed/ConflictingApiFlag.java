package unnamed;

/**
 * Reports whether conflicting first-party APIs should be removed, defaulting to false.
 */
public final class ConflictingApiFlag implements ConflictingApiFlagValues {
    public static final Flag REMOVE_CONFLICTING_APIS = new FlagBuilder(FlagUris.forPackage("com.google.android.gms.measurement"))
            .withDefaults()
            .withOverrides()
            .createBoolean("measurement.remove_conflicting_first_party_apis.dev", false);

    @Override
    public final boolean removeConflictingFirstPartyApis() {
        // Unboxing throws if the flag returns null.
        return (Boolean) REMOVE_CONFLICTING_APIS.get();
    }
}

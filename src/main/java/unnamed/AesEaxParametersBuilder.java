package unnamed;

/** The builder that {@link AesEaxParameters#builder()} starts (Tink's AesEaxParameters.Builder). */
public final class AesEaxParametersBuilder {
    public AesEaxParametersBuilder(AccessMarker token) {
    }
}

package unnamed;

/** The builder that {@link AesGcmSivParameters#builder()} starts (Tink's AesGcmSivParameters.Builder). */
public final class AesGcmSivParametersBuilder {
    public AesGcmSivParametersBuilder(AccessMarker token) {
    }
}

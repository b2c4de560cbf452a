package unnamed;

/** The parameters AdsUtilHelper hands to its base; it names no members. */
public interface AdsParams {
}

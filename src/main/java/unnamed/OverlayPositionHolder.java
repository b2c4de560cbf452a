package unnamed;

/** One of the five parts AssembledComponentFactory hands to AssembledComponent; it names no members. */
public interface OverlayPositionHolder {
}

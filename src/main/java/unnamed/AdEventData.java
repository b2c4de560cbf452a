package unnamed;

/** An ad event handed to an AdListener (only named there). */
public interface AdEventData {
}

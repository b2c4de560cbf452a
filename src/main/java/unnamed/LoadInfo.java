package unnamed;

/** The ad info AdsServiceCallback.onLoad gets; it names no members. */
public interface LoadInfo {
}

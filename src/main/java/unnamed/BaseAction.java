package unnamed;

/** Base of the actions ({@link UriAction}). */
public abstract class BaseAction {
}

package unnamed;

/** A configuration. */
public interface Config2 {
}

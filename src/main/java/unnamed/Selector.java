package unnamed;

/**
 * Chooses a Selection for a method; the rank orders candidate selectors.
 */
public interface Selector {
	Selection resolve(Constants javaMethod);

	boolean isApplicable(Constants javaMethod);

	int getRank(Constants javaMethod);

	Selector DEFAULT = new DefaultSelector();
}

/*
 * Single-method interface for anything that supplies a long identifier.
 */
package unnamed;

public interface IdSource {

	long getId();
}

/*
 * Interface adding no members to ResultBase, serving only as a distinct type.
 */
package unnamed;

public interface ResultProvider extends ResultBase {
}

/*
 * Single-method contract that turns RequestParams into an untyped result.
 */
package unnamed;

public interface RequestHandler2 {

    Object handle(RequestParams params);
}

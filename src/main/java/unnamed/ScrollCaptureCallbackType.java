/*
 * Interface that adds no members to ScrollCaptureCallbackBase.
 */
package unnamed;

public interface ScrollCaptureCallbackType extends ScrollCaptureCallbackBase {
}

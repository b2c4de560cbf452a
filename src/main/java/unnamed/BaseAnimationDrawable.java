/*
 * Abstract drawable type that adds nothing to AnimatedDrawable.
 */
package unnamed;

public abstract class BaseAnimationDrawable extends AnimatedDrawable {
}

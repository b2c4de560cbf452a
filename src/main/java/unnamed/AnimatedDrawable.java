package unnamed;

/** Base of {@link BaseAnimationDrawable}. */
public abstract class AnimatedDrawable {
}

package unnamed

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

/**
 * Glide's drawable cross-fade with cross-fading on, so a newly loaded image fades over the one
 * shown before it (the image preview uses it for small and animated images).
 */
class CrossFadeFactory(duration: Int = 300) : DrawableCrossFadeFactory(duration, true)

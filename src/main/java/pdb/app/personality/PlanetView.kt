/*
 * Shows one planet as a round avatar or emoji tile, with an optional ring and a compatibility tag
 * over its lower edge, and its personality name and arch type stacked beneath. The constructor
 * builds and places every child view once, sizing them from the screen width. bind() then fills
 * those views from a Planet and resets each style it may have changed before, so one view can be
 * rebound again and again. bind() also records the planet in currentPlanet, which the optional
 * click listener reads at tap time to open that personality through Router.
 */
package pdb.app.personality

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.bumptech.glide.RequestBuilder

import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.personality.api.Planet

import unnamed.DimenUtils
import unnamed.TextFontWeight
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.setTextOrHide
import unnamed.withAlpha

/**
 * clickAutoRouter decides whether a click listener is installed at all. needGap sets the right
 * padding to about 3.2% of the screen width; when it is false, the right padding is 0.
 */
class PlanetView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    clickAutoRouter: Boolean = true,
    needGap: Boolean = true
) : RelativeLayout(context, attributeSet, defStyle) {
    /**
     * Stays null until the first bind(). A click that comes before then does nothing.
     */
    var currentPlanet: Planet? = null

    private val emojiView = PBDTextView(context)
    private val circleContainer: FrameLayout = FrameLayout(context)
    private val ringImage: PDBImageView = PDBImageView(context)
    private val tagView: PBDTextView = PBDTextView(context)
    private val interceptor by lazy { DecelerateInterpolator() }

    private val avatarImage = PDBImageView(context)
    private val personalityView = PBDTextView(context).also {
        it.id = View.generateViewId()
    }
    private val archTypeView: PBDTextView

    init {
        clipChildren = false
        clipToPadding = false

        // Replaces any top padding from XML with 4dp. This leaves room for the ring, which is
        // shifted up by 4dp and may draw outside its bounds because clipping is off.
        setPadding(
            paddingLeft,
            DimenUtils.dpToPxSystemRounded(4),
            paddingRight,
            paddingBottom
        )

        // Both values scale with screen width. On a 1080 px screen, size is 172 (from 172.8) and
        // width is 207 (from 207.36). The circle uses size, and the text rows use width.
        val size = (context.resources.displayMetrics.widthPixels * 0.16f).toInt()
        val width = (context.resources.displayMetrics.widthPixels * 0.192f).toInt()

        val gap = if (needGap) (context.resources.displayMetrics.widthPixels * 0.032f).toInt() else 0

        archTypeView = PBDTextView(context).also {
            it.id = View.generateViewId()
            it.textSize = 12f
            it.gravity = Gravity.CENTER
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.MARQUEE
            it.setTextColor(context.getColorCompat(R.color.gray_02).withAlpha(.7f))
        }

        circleContainer.roundCornersDefault()
        circleContainer.setBackgroundColor(context.getColorCompat(R.color.bg_04).withAlpha(.7f))
        circleContainer.id = View.generateViewId()

        addView(
            circleContainer,
            LayoutParams(size, size).also {
                gravity = Gravity.CENTER_HORIZONTAL
                // Centers the circle over the text column. With the 1080 px figures, the margin is
                // (207 - 172) / 2 = 17 px.
                it.marginStart = (width - size) / 2
            }
        )

        // The ring is 8dp wider and taller than the circle. It gets no BELOW or alignment rule, so
        // it sits at the layout's top-start corner, moved by the translations that follow.
        addView(
            ringImage,
            LayoutParams(
                size + DimenUtils.dpToPxSystemRounded(8),
                size + DimenUtils.dpToPxSystemRounded(8)
            ).also {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
        ringImage.translationY = DimenUtils.dpToPxSystem(-4)
        ringImage.translationX = DimenUtils.dpToPxSystem(2)

        // The avatar fills the circle. The emoji is added after it, so it draws on top and is
        // centered. bind() shows only one of the two at a time.
        circleContainer.addView(
            avatarImage,
            FrameLayout.LayoutParams(size, size)
        )

        emojiView.textSize = 28f
        // 39.2sp is 1.4 times the 28sp text size.
        emojiView.lineHeight = DimenUtils.spToPxRounded(39.2, context)
        emojiView.setTextColor(Color.BLACK)

        circleContainer.addView(
            emojiView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.CENTER
            }
        )

        personalityView.also {
            it.gravity = Gravity.CENTER
            it.textSize = 14f
            it.fontWeight = TextFontWeight.SemiBold
            it.setTextColor(context.getColorCompat(R.color.gray_02))
        }

        // The personality name goes under the circle, and the arch type goes under the name, both
        // with the column width. The BELOW rules rely on the ids generated for these views.
        addView(
            personalityView,
            LayoutParams(width, LayoutParams.WRAP_CONTENT).also {
                it.addRule(BELOW, circleContainer.id)
                it.topMargin = DimenUtils.dpToPxRounded(8, context)
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )

        addView(
            archTypeView,
            LayoutParams(width, LayoutParams.WRAP_CONTENT).also {
                it.addRule(BELOW, personalityView.id)
                it.topMargin = DimenUtils.dpToPxRounded(2, context)
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )

        // This second setPadding overwrites the right padding with gap. On a 1080 px screen with
        // needGap, that is 34 px; otherwise it is 0.
        setPadding(
            paddingLeft,
            paddingTop,
            gap,
            paddingBottom
        )
        tagView.gravity = Gravity.CENTER
        tagView.textSize = 8f
        // The tag is bottom-aligned with the circle and then pushed 8dp lower, so it straddles the
        // circle's lower rim.
        tagView.translationY = DimenUtils.dpToPxSystem(8)
        // Moves the tag left by half the gap, for example by -17 px when gap is 34.
        tagView.translationX = -gap / 2f
        tagView.roundCornersDefault()

        tagView.setPadding(
            DimenUtils.dpToPxSystemRounded(6),
            DimenUtils.dpToPxSystemRounded(2.5),
            DimenUtils.dpToPxSystemRounded(6),
            DimenUtils.dpToPxSystemRounded(2.5)
        )

        tagView.fontWeight = TextFontWeight.SemiBold
        addView(tagView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also {
            it.addRule(CENTER_HORIZONTAL)
            it.addRule(ALIGN_BOTTOM, circleContainer.id)
        })

        if (clickAutoRouter) {
            // currentPlanet is read when the view is tapped, not when the listener is set, so a
            // later bind() changes where the tap goes.
            setOnClickListener {
                val planet = currentPlanet
                if (planet != null) {
                    Router.toPersonality(
                        id = planet.id,
                        typeName = planet.personality,
                    )
                }
            }
        }
    }

    /**
     * Each branch below sets every property that another branch may have changed. A reused view
     * therefore never keeps the previous planet's emoji, background or ring.
     */
    fun bind(planet: Planet, glideRequest: RequestBuilder<Drawable>, showEmoji: Boolean) {
        currentPlanet = planet

        personalityView.text = planet.personality

        archTypeView.text = planet.archType

        if (showEmoji) {
            emojiView.setTextOrHide(planet.emoji)
            // The background is set again here because the else branch clears it to null.
            circleContainer.setBackgroundColor(
                context.getColorCompat(R.color.bg_04).withAlpha(.7f)
            )
        } else {
            emojiView.visibility = View.GONE
            circleContainer.background = null
        }

        // The avatar is visible exactly when the emoji is not, for example when showEmoji is false
        // or when setTextOrHide has hidden the emoji.
        avatarImage.visibility = when (emojiView.isVisible) {
            true -> View.GONE
            else -> View.VISIBLE
        }

        // Whether this tag ends up visible controls the ring and tag styling below.
        tagView.setTextOrHide(planet.compatibilityV2)

        fun View.isFirstShow(): Boolean {
            return this.visibility == View.VISIBLE
        }

        // When the tag is hidden, the ring is hidden and the tag background is left as it was
        // from the previous bind.
        if (tagView.isVisible) {
            // highlighted picks the style. "me" gives a gray gradient with bg_02 text and the "me"
            // ring. "high" gives a purple-to-bubble gradient with white text and the other ring.
            // Any other value gets the same purple gradient and hides the ring.
            tagView.background =
                when (planet.highlighted) {
                    "me" -> {
                        // Inside this branch tagView is visible, so isFirstShow() returns true and
                        // the ring is shown.
                        ringImage.visibility =
                            if (tagView.isFirstShow()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        ringImage.setImageResource(pdb.app.base.R.drawable.border_planet_me_ring)
                        tagView.setTextColor(context.getColorCompat(R.color.bg_02))
                        GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            intArrayOf(
                                context.getColorCompat(
                                    R.color.gray_02
                                ),
                                context.getColorCompat(R.color.gray_03)
                            )
                        )
                    }

                    "high" -> {
                        ringImage.visibility =
                            if (tagView.isFirstShow()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        ringImage.setImageResource(pdb.app.base.R.drawable.border_plant_other_ring)
                        tagView.setTextColor(context.getColorCompat(R.color.white))
                        GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            intArrayOf(
                                context.getColorCompat(
                                    R.color.purple_03
                                ),
                                context.getColorCompat(R.color.bubble)
                            )
                        )
                    }

                    else -> {
                        // This branch hides the ring without changing its image, so the image from
                        // an earlier bind stays set but is not shown.
                        ringImage.visibility = View.GONE
                        tagView.setTextColor(context.getColorCompat(R.color.white))
                        GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            intArrayOf(
                                context.getColorCompat(
                                    R.color.purple_03
                                ),
                                context.getColorCompat(R.color.bubble)
                            )
                        )
                    }
                }
        } else {
            ringImage.visibility = View.GONE
        }

        // The picture loads even when the emoji hides the avatar. The caller's RequestBuilder
        // supplies any Glide options.
        glideRequest
            .load(planet.image.picURL)
            .into(avatarImage)
    }

    /**
     * Changes only the personality name's color; the arch type keeps its dimmed gray.
     */
    fun setTextColor(@ColorInt color: Int) {
        personalityView.setTextColor(color)
    }
}

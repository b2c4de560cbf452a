package pdb.app.fundation

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.SpannedString
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import pdb.app.wording.R as WordingR
import unnamed.CustomTypefaceSpan
import unnamed.GradientShadowDrawable
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCorners
import unnamed.roundCornersDefault
import unnamed.dpF
import unnamed.TextFontWeight
import unnamed.withWeight

/**
 * Entrance banner with a looping Lottie animation, a title and an optional subtitle.
 */
class BubbleEntranceView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1,
) : RelativeLayout(context, attributeSet, style) {
    data class Resource(val title: CharSequence, val animPath: String, val animImgFolder: String)

    private val titleView = PBDTextView(context)

    private val subTitleView = PBDTextView(context)

    init {
        val animationView = LottieAnimationView(context)

        /**
         * Picks the assets by the wall clock: at or after ENTRANCE_EXPIRED_TIME the regular banner
         * is used, before it the Christmas set. Both branches use the same title string.
         */
        val resource: Resource = if (System.currentTimeMillis() - ENTRANCE_EXPIRED_TIME >= 0L) {
            val title = "" + context.getString(WordingR.string.bubble_entrance_title_new)
            val animPath = "bubble/bubbles_banner.json"
            val animImgFolder = "bubble/images"
            Resource(title, animPath, animImgFolder)
        } else {
            val title = "" + context.getString(WordingR.string.bubble_entrance_title_new)
            val animPath = "bubble/christmas/christmas.json"
            val animImgFolder = "bubble/christmas/images"
            Resource(title, animPath, animImgFolder)
        }

        animationView.apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The image folder must match the JSON from setAnimation, or the animation's image
            // layers cannot resolve their bitmaps.
            imageAssetsFolder = resource.animImgFolder
            setAnimation(resource.animPath)
            // RESTART with INFINITE makes the animation loop from the first frame for as long as
            // it plays.
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }.let {
            val layoutParams =
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxSystemRounded(72))
            // Pinned to the bottom at 72dp tall, so it sits behind the text added later, since
            // children added later draw on top.
            layoutParams.addRule(ALIGN_PARENT_BOTTOM)

            addView(it, layoutParams)
        }

        roundCorners(8)

        /**
         * The background radius is taken from the same 8dp value used for the corner clipping
         * above, so the gradient follows the clipped outline.
         */
        8.dpF.let { cornerRadius ->
            setBackground(
                GradientShadowDrawable(
                    context.getColorCompat(R.color.bg_04),
                    cornerRadius
                ).apply {
                    setFractionGradient(
                        0f, 1f, Color.parseColor("#B383E4"), Color.parseColor("#C4A1E8")
                    )
                }
            )
        }

        /**
         * The title gets the tvTitle id because the subtitle is laid out with BELOW against it;
         * changing the id breaks that rule.
         */
        R.id.tvTitle.let {
            titleView.apply {
                id = it
                textSize = 14f
                setTextColor(context.getColorCompat(R.color.white))
                fontWeight = TextFontWeight.SemiBold
                text = resource.title
            }.let {
                val params = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = dpToPxSystemRounded(12).toInt()
                    marginEnd = dpToPxSystemRounded(12).toInt()
                    topMargin = dpToPxSystemRounded(12).toInt()
                }
                addView(it, params)
            }
        }

        subTitleView.apply {
            roundCornersDefault()
            textSize = 12f
            setPadding(
                dpToPxSystemRounded(8).toInt(),
                dpToPxSystemRounded(3).toInt(),
                dpToPxSystemRounded(8).toInt(),
                dpToPxSystemRounded(3).toInt()
            )
            setBackgroundResource(R.color.solid_white_100_a95)
            setTextColor(Color.parseColor("#B383E4"))
            // Starts INVISIBLE rather than GONE, so its space is kept and the banner height does
            // not change when a subtitle arrives.
            visibility = View.INVISIBLE
        }.let {
            val params = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(BELOW, R.id.tvTitle)
                topMargin = dpToPxSystemRounded(8).toInt()
                marginStart = dpToPxSystemRounded(12).toInt()
                marginEnd = marginStart
                bottomMargin = dpToPxSystemRounded(12).toInt()
            }
            addView(it, params)
        }
    }

    val isSubTitleVisible: Boolean
        get() = subTitleView.visibility == VISIBLE

    fun withTitle(text: CharSequence): BubbleEntranceView {
        return apply { titleView.text = text }
    }

    fun setSubTitle(text: CharSequence?) {
        // Null or empty text only hides the view and leaves the old spans in place;
        // isSubTitleVisible then reports false.
        if (text.isNullOrEmpty()) {
            subTitleView.visibility = View.INVISIBLE
        } else {
            subTitleView.apply {
                val builder = PBDTextView.SpanBuilder(onClick = BubbleEntranceViewNoOp)
                builder.append(text)
                // Shows the first number of the subtitle in bold
                kotlin.runCatching {
                    Regex("\\d+").find(builder)?.let {
                        val weight = subTitleView.typeface.withWeight(700, false)
                        // Covers only the first run of digits; for "Get 30 bubbles" the range is 4
                        // to 6.
                        builder.setSpan(
                            CustomTypefaceSpan(weight),
                            it.range.first,
                            it.range.first + it.value.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                        )
                    }
                }
                setText(SpannedString(builder))
                visibility = View.VISIBLE
            }
        }
    }
    companion object{
        // 2023-01-09 16:00:00 UTC; the Christmas animation is shown before it
        const val ENTRANCE_EXPIRED_TIME = 1673280000000L
    }
}

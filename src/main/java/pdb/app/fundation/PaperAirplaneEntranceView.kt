/*
 * Builds a rounded entrance card: a gradient background, a looping Lottie animation along the
 * bottom edge and a white title in the top-start corner. Everything is created in the constructor,
 * and setText later replaces only the title text. No click handling or data binding is defined
 * here.
 */
package pdb.app.fundation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import pdb.app.wording.R as WordingR
import unnamed.GradientShadowDrawable
import unnamed.getColorCompat
import unnamed.roundCornersDp
import unnamed.toPxSystem
import unnamed.toPxSystemRounded

class PaperAirplaneEntranceView : RelativeLayout {

  private val titleView = PBDTextView(context)

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : super(
    context, attrs, defStyle
  ) {
    /*
     * 飞纸飞条 Anime
     */
    LottieAnimationView(context).apply {
      adjustViewBounds = true
      scaleType = ImageView.ScaleType.CENTER_CROP
      setAnimation("airplane/airplane.json")
      // RESTART with an INFINITE count replays the animation from its first frame forever,
      // starting as soon as the view is built.
      repeatMode = LottieDrawable.RESTART
      repeatCount = LottieDrawable.INFINITE
      playAnimation()
    }.let {
      // Full width and a fixed 72dp height, pinned to the bottom-end corner. Because it is added
      // before the title, the title is drawn on top of it.
      val lp = LayoutParams(-1, 72.toPxSystemRounded()).apply {
        addRule(ALIGN_PARENT_BOTTOM)
        addRule(ALIGN_PARENT_END)
      }
      addView(it, lp)
    }

    roundCornersDp(8)
    background = GradientShadowDrawable(
      context.getColorCompat(R.color.bg_04),
      8.toPxSystem()
    ).apply {
      setFractionGradient(0.0f, 1f, Color.parseColor("#8D90EA"), Color.parseColor("#A1A3EF"))
    }

    // Reuses the shared tvTitle id from the base resources.
    titleView.id = R.id.tvTitle
    titleView.setTextSize(14f)
    titleView.setTextColor(context.getColorCompat(R.color.white))
    titleView.setFontWeight(600)
    titleView.text = context.getString(WordingR.string.paper_airplane_entrance_title_new)

    val titleLp = LayoutParams(-2, -2)
    titleLp.marginStart = 12.toPxSystemRounded()
    titleLp.topMargin = 12.toPxSystemRounded()

    this.addView(titleView, titleLp)
  }

  /**
   * Overrides the default title string set in the constructor.
   */
  fun setText(text: CharSequence) {
    titleView.text = text
  }
}

/*
 * Builds a rounded entrance card with a gradient background, a title, an optional pill-shaped
 * subtitle and a bottom-aligned action label with a right arrow. bindCard stores the Card and
 * pushes its title, chance description and start-matching description into the three text views.
 * Every tap goes through the companion's onViewClicked. There, the onClick hook may consume the
 * tap; otherwise a "wonderchatClick" event is tracked and the user is sent to a subscription sheet
 * or the chat, depending on the card's needSubscribe flag. The stored card is the only state
 * shared between binding and tapping, so an unbound view routes straight to the chat.
 */
package pdb.app.fundation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.wigets.PBDTextView
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumBubbles
import pdb.app.repo.typology.Card
import pdb.app.wording.R as WordingR
import unnamed.ActivityHolder
import unnamed.GradientShadowDrawable
import unnamed.TypefaceSpan
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.setTextOrHide
import unnamed.toPxSystem
import unnamed.toPxSystemRounded
import unnamed.track
import unnamed.withWeight

class InstantChatEntranceView : RelativeLayout {
  private val titleView = PBDTextView(context)
  private val subTitleView = PBDTextView(context)
  private val actionView = PBDTextView(context)

  /**
   * Set by bindCard and read only at click time; while null, needSubscribe counts as false in both
   * tracking and routing.
   */
  private var card: Card? = null

  /**
   * Interception hook run first on every tap: returning true consumes it, skipping tracking and
   * routing; null or false lets the default handling run.
   */
  var onClick: (() -> Boolean)? = null

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : super(
    context, attrs, defStyle
  ) {
    roundCornersDp(8)
    background = GradientShadowDrawable(
      Color.WHITE,
      8.toPxSystem()
    ).apply {
      setFractionGradient(0.25f, 0.6f, Color.parseColor("#FB9A71"), Color.parseColor("#FBBF72"))
    }

    titleView.apply {
      // The subtitle's BELOW rule points at this id, so changing it detaches the subtitle from
      // under the title.
      id = R.id.tvTitle
      setTextSize(14f)
      setTextColor(context.getColorCompat(R.color.white))
      setFontWeight(600)
      text = context.getString(WordingR.string.wonder_chat)
    }
    val titleLp = LayoutParams(-2, -2).apply {
      this.marginStart = 12.toPxSystemRounded()
      this.marginEnd = 12.toPxSystemRounded()
      this.topMargin = 12.toPxSystemRounded()
    }
    addView(titleView, titleLp)

    // The title sits at the top and the action is pinned to the parent bottom, so this minimum
    // height keeps the two apart even when the subtitle is hidden.
    minimumHeight = 153.toPxSystemRounded()

    subTitleView.apply {
      roundCornersDefault()
      setTextSize(12f)
      setPadding(8.toPxSystemRounded(), 3.toPxSystemRounded(), 8.toPxSystemRounded(), 3.toPxSystemRounded())
      setBackgroundResource(R.color.solid_white_100_a95)
      setTextColor(Color.parseColor("#FB9B71"))
      // Hidden until setSubTitle receives non-empty text.
      visibility = View.GONE
    }
    val descriptionLp = LayoutParams(-2, -2).apply {
      addRule(BELOW, R.id.tvTitle)
      this.topMargin = 8.toPxSystemRounded()
      this.marginStart = 12.toPxSystemRounded()
      this.marginEnd = this.marginStart
      this.bottomMargin = 14.toPxSystemRounded()
    }
    addView(subTitleView, descriptionLp)

    actionView.apply {
      setTextSize(14f)
      setFontWeight(600)
      gravity = Gravity.CENTER
      // Only the bottom padding is replaced; the other three sides keep their current values.
      setPadding(paddingLeft, paddingTop, paddingRight, 12.toPxSystemRounded())
      // mutate() gives this view its own drawable state, so the white tint does not leak to other
      // users of the same resource. setBounds is required because setCompoundDrawables draws with
      // the drawable's existing bounds.
      val arrowRightDrawable: Drawable? = ContextCompat.getDrawable(context, pdb.app.base.R.drawable.ic_arrow_right)?.mutate()?.apply {
        setTint(context.getColorCompat(R.color.white))
        setBounds(0, 0, 20.toPxSystemRounded(), 20.toPxSystemRounded())
      }
      setCompoundDrawables(null, null, arrowRightDrawable, null)
      setTextColor(context.getColorCompat(R.color.white))
      setText(WordingR.string.wonder_chat_start)
    }
    val actionLp =  LayoutParams(-2, -2).apply {
      addRule(ALIGN_PARENT_BOTTOM)
      this.topMargin = 2.toPxSystemRounded()
      this.marginStart = 12.toPxSystemRounded()
    }
    addView(actionView, actionLp)

    // Delegates to the companion handler, passing this view so it can read card and onClick.
    setOnClickListener { onViewClicked(this, it) }
  }

  fun bindCard(card: Card) {
    this.card = card
    setTitle(card.title)
      .setSubTitle(card.chanceDescription)
    // The result of setTextOrHide is not checked; the subtitle is handled by setSubTitle instead.
    actionView.setTextOrHide(card.startMatchingDescription)
  }

  /**
   * Returns this view so calls can be chained, as bindCard does with setSubTitle.
   */
  fun setTitle(text: CharSequence): InstantChatEntranceView = apply {
    titleView.text = text
  }

  fun setSubTitle(subTitle: CharSequence?) {
    // Null or empty input only hides the pill; its old text stays set but is not shown.
    if (subTitle.isNullOrEmpty()) {
      subTitleView.visibility = View.GONE
    } else {
      val builder = PBDTextView.SpanBuilder(onClick = {})
      builder.append(subTitle)
      // Render the first number of the subtitle in bold
      runCatching {
        "\\d+".toRegex().find(builder)?.let {
          // The end index is the match start plus its length, which is exclusive. For "Only 3
          // left", the match "3" starts at 5, so the span covers 5 until 6. runCatching drops any
          // failure here, leaving the text unbolded but still shown.
          builder.setSpan(
            TypefaceSpan(subTitleView.typeface.withWeight(700, false)),
            it.range.first,
            it.range.first + it.value.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
          )
        }
      }
      // Freezes the built text into an immutable copy before display.
      subTitleView.text = SpannedString(builder)
      subTitleView.visibility = View.VISIBLE
    }
  }

  companion object {
    private fun putNeedSubscribeExtra(view: InstantChatEntranceView, bundle: Bundle) {
      // Writes false both when no card is bound and when its flag is false.
      bundle.putBoolean("needSubscribe", view.card?.needSubscribe == true)
    }

    private fun onViewClicked(view: InstantChatEntranceView, v: View) {
      if (view.onClick?.invoke() == true) {
        return
      }
      track("wonderchatClick") {
        // Inside the track block, this is the event's Bundle, so the event carries the
        // needSubscribe flag.
        putNeedSubscribeExtra(view, this)
      }
      if (view.card?.needSubscribe == true) {
        (ActivityHolder.currentActivity() as? FragmentActivity)?.let {
          BillingSubscriberFragment.show(
            it.supportFragmentManager,
            PremiumBubbles()
          )
        }
      } else {
        Router.toWonderChat()
      }
    }
  }
}

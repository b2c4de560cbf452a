/*
 * A vote control that centers one VoteView in a frame and routes every tap and long press on the
 * frame to the vote callbacks. A tap asks the VoteView whether it means up or down, puts that
 * answer on the VoteView's id, runs onVoteUp or onVoteDown, then calls performClick on the
 * VoteView so the listener from setupOnClickListener can read the id. A long press swaps the
 * VoteView for a hint label and opens a two-item menu whose items carry the same two ids. The
 * popup's callback swaps the VoteView back. Styling attributes are read once in init and passed on
 * with each setVote call.
 */
package pdb.app.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.base.ui.popup.MenuPopup
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.R
import pdb.app.repo.common.VoteType
import unnamed.TextFontWeight as FontWeight
import unnamed.disableBriefly
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.spToPxRounded
import kotlin.math.max

@StabilityInferred(parameters = 0)
class VotesView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = -1) :
    FrameLayout(context, attributeSet, style) {

    /**
     * This is the frame's only child until showTipView adds the hint. Its id is rewritten on every
     * vote so listeners can tell up from down.
     */
    private val voteView = VoteView(context)

    /**
     * These stay 0 without attributes. They serve both as the VoteView's vertical padding and as
     * the hint label's margins, so the two take up the same height.
     */
    private var votePaddingTop = 0
    private var votePaddingBottom = 0

    /**
     * These stay null when the view is built without an AttributeSet, and are then passed to
     * setVote as null.
     */
    private var voteInactiveColor: Int? = null
    private var voteTextSize: Int? = null
    private var votePercentTextSize: Int? = null

    var onVoteUp: (() -> Unit)? = null
    var onVoteDown: (() -> Unit)? = null
    /**
     * When false, a long press is still consumed but shows neither the hint nor the menu.
     */
    var enableDownVote = true

    private var tipView: PBDTextView? = null

    init {
        // 在这里提前对 voteView horizontal padding 进行预设
        val defaultPaddingHorizontal = 4.dpToPxRounded(context)
        // The left padding is the larger of 4dp and this frame's own start padding. For example,
        // at density 2 with a 12px start padding, left is 12px and right is 8px.
        voteView.setPadding(
            max(defaultPaddingHorizontal, paddingStart),
            voteView.paddingTop,
            defaultPaddingHorizontal,
            voteView.paddingBottom
        )
        voteView.id = R.id.ivVote
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        addView(voteView, layoutParams)

        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(attributeSet, R.styleable.VotesView)

            array.getBoolean(R.styleable.VotesView_showLikeTextIfEmpty, false)

            votePaddingTop = array.getDimensionPixelSize(
                R.styleable.VotesView_votePaddingTop,
                votePaddingTop
            )
            votePaddingBottom = array.getDimensionPixelSize(
                R.styleable.VotesView_votePaddingBottom,
                votePaddingBottom
            )

            voteView.setIconSize(
                array.getDimensionPixelSize(
                    R.styleable.VotesView_voteIconSize,
                    20.dpToPxRounded(context)
                )
            )

            voteInactiveColor =
                array.getColor(R.styleable.VotesView_voteInActiveColor, context.getColorCompat(
                    pdb.app.base.R.color.gray_03
                ))
            voteTextSize = array.getDimensionPixelSize(
                R.styleable.VotesView_voteTextSize,
                14.spToPxRounded(context)
            )
            votePercentTextSize = array.getDimensionPixelSize(R.styleable.VotesView_votePercentTextSize, 10.spToPxRounded(context))

            array.recycle()
        }

        // This runs after the attributes are read and replaces only top and bottom, so the
        // horizontal values set above survive.
        voteView.setPadding(voteView.paddingLeft, votePaddingTop, voteView.paddingRight, votePaddingBottom)

        setOnClickListener { view -> onVoteClick(this@VotesView, view) }

        setOnLongClickListener { view -> onVoteLongClick(this@VotesView, context, view) }
    }

    private companion object {
        private fun onVoteClick(view: VotesView, v: View) {
            // The id must be set before performClick, because the listener from
            // setupOnClickListener receives the VoteView and has no other way to know the
            // direction.
            if (view.voteView.clickForVoteUp) {
                view.voteView.id = R.id.ivVote
                view.onVoteUp?.invoke()
            } else {
                view.voteView.id = R.id.ivDownVote
                view.onVoteDown?.invoke()
            }
            view.voteView.performClick()
        }

        private fun onVoteLongClick(view: VotesView, context: Context, v: View): Boolean {
            // Returning true consumes the long press, so no tap follows it.
            if (!view.enableDownVote) return true
            view.showTipView()

            MenuPopup(context)
                .showMenusArray(
                    arrayOf(
                        MenuPopup.Menu(
                            id = R.id.ivVote,
                            text = context.getString(pdb.app.wording.R.string.vote_helpful_menu_text),
                            icon = pdb.app.base.R.drawable.ic_vote_up_24,
                            color = context.getColorCompat(pdb.app.base.R.color.gray_01)
                        ),
                        MenuPopup.Menu(
                            id = R.id.ivDownVote,
                            text = context.getString(pdb.app.wording.R.string.vote_not_helpful_menu_text),
                            icon = pdb.app.base.R.drawable.ic_vote_down_24,
                            color = context.getColorCompat(pdb.app.base.R.color.sematic_error),
                            dividerHeight = 8.dpToPxRounded(context),
                            iconTintColor = context.getColorCompat(pdb.app.base.R.color.gray_03)
                        )
                    ),
                    gravity = Gravity.END
                ) { menuView -> onMenuItemClick(view, menuView) }
                .showAt(
                    anchorView = view,
                    x = 12.dpToPxRounded(context),
                    y = -(view.measuredHeight + 112.dpToPxRounded(context)),
                    callback = { restoreVoteView(view) }
                )

            return true
        }

        private fun onMenuItemClick(view: VotesView, v: View) {
            // This mirrors onVoteClick but takes the direction from the chosen menu item's id. Any
            // other id does nothing.
            if (v.id == R.id.ivVote) {
                view.voteView.id = R.id.ivVote
                view.onVoteUp?.invoke()
                view.voteView.performClick()
            } else if (v.id == R.id.ivDownVote) {
                view.voteView.id = R.id.ivDownVote
                view.onVoteDown?.invoke()
                view.voteView.performClick()
            }
        }
        private fun restoreVoteView(view: VotesView) {
            view.voteView.visibility = View.VISIBLE
            view.tipView?.visibility = View.GONE
        }

        private fun dispatchClickWithLifecycle(view: VotesView, originClick: OnClickListener, clickView: View) {
            // 在 VotesView 中处理 disable button
            view.findViewTreeLifecycleOwner()?.lifecycle?.let { view.disableBriefly(it) }
            originClick.onClick(clickView)
        }
    }

    fun setVote(
        up: Int, down: Int, voteType: VoteType,
        showCount: Boolean = true,
        showPercent: Boolean = false
    ) {
        // showCount becomes showLikeTextIfEmpty. The stored attribute values go in by position,
        // right after the percent flag.
        voteView.setVote(up, down, voteType, showPercent = showPercent, voteInactiveColor, voteTextSize, votePercentTextSize, showLikeTextIfEmpty = showCount)
    }

    fun showTipView() {
        // The label is built and added only once, then reused. Each call only flips visibility,
        // and restoreVoteView flips it back.
        var tipView = this.tipView
        if (tipView == null) {
            tipView = PBDTextView(context)
                .apply {
                    setTextSize(10f)
                    val padding = 13.dpToPxRounded(context)
                    val tbPadding = 10.5.dpToPxRounded(context)
                    minimumHeight = 34.dpToPxRounded(context)
                    gravity = Gravity.CENTER
                    roundCornersDefault()
                    setText(pdb.app.wording.R.string.common_tab_to_vote)
                    setPadding(padding, tbPadding, padding, tbPadding)
                    setBackgroundColor(context.getColorCompat(pdb.app.base.R.color.bg_03))
                    setTextColor(context.getColorCompat(pdb.app.base.R.color.gray_04))
                    layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The margins copy the vote padding so the label lines up with the hidden
                        // VoteView.
                        topMargin = votePaddingTop
                        bottomMargin = votePaddingBottom
                    }
                }
            addView(tipView)
            this.tipView = tipView
        }
        tipView.visibility = View.VISIBLE
        voteView.visibility = View.GONE
    }

    fun setVoteFontWeight(fontWeight: FontWeight) {
        voteView.setFontWeight(fontWeight)
    }

    fun setVoteTextSize(textSize: Float) {
        voteView.setFontSize(textSize)
    }

    fun setupOnClickListener(clickListener: OnClickListener) {
        // The listener sits on the VoteView and is reached through the frame's performClick, so it
        // runs after onVoteUp or onVoteDown.
        voteView.setOnClickListener { view ->
            dispatchClickWithLifecycle(this, clickListener, view)
        }
        // Touches on voteView go on to the frame, which picks the vote id before performClick and
        // shows the long-press menu.
        voteView.isClickable = false
    }
}

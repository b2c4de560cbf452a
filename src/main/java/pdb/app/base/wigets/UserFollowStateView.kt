/*
 * Draws a pill-shaped follow button that hides itself for blocking statuses, or shows a friends
 * label, a following label, a follow prompt or a chat entry. Colours are read once from styleable
 * attributes in init. One MaterialShapeDrawable is reused as the background and recoloured for
 * each state, and onSizeChanged keeps its corners at half the view height. updateFollowState
 * remembers the last status and skips repeats. It can hand off to showChatEntry, which can also be
 * called directly. setLoading dims the background and the leading icon and runs the spinner that
 * init sets as the foreground.
 */
package pdb.app.base.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.SpannedString
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import pdb.app.wording.R.string
import unnamed.DisplayUtils
import unnamed.ILoadingView
import unnamed.IconSpan
import unnamed.SpinnerDrawable as LoadingDrawable
import unnamed.clearCompoundDrawables
import unnamed.getColorCompat
import unnamed.roundCornersDp

class UserFollowStateView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = -1
) : PBDTextView(context, attributeSet, defStyleAttr), ILoadingView {
    /**
     * Only showChatEntry sets this to true. Every other path through updateFollowState leaves it
     * false.
     */
    private var chatShown = false
    val isChatShown: Boolean
        get() = chatShown

    /**
     * When true, every status that is not blocked shows the chat entry instead of a follow label.
     * A change takes effect only on the next updateFollowState call whose status differs from the
     * cached one.
     */
    var alwaysShowChat = false
    /**
     * Read from an attribute in init. Unlike alwaysShowChat, it swaps only the friends and
     * following states for the chat entry, not the follow prompt.
     */
    var followingShowChat = false

    val isChatVisible: Boolean
        get() = isVisible && chatShown

    var needFollowPlusIcon: Boolean = false

    /**
     * Used as the background only in the follow-prompt state. Every other state uses
     * shapeDrawable.
     */
    var followBGDrawable: Drawable? = null

    private var currentFollowStatus = ""

    private var checkedDrawable: Drawable? = null

    /**
     * When true, the icon goes inline as an IconSpan inside the text and the compound drawables
     * are cleared. Otherwise the icon is set as the start compound drawable.
     */
    var spanMode: Boolean = false

    /**
     * Gives the square bounds for the friends and plus icons in span mode, and for the checked
     * icon in both modes.
     */
    var spanIconSize = DisplayUtils.dpToPxSystemRounded(16)

    /**
     * The attribute's default is pbdgreen_01. If it resolves to 0, showChatEntry still fills with
     * 0 but uses pbdgreen_04 for the stroke.
     */
    private var chatFillColor: Int = 0

    private val shapeDrawable = MaterialShapeDrawable()

    private val progressDrawable = LoadingDrawable(
        DisplayUtils.dpToPxRounded(20, context),
        context.getColorCompat(R.color.gray_04)
    )

    private val inactiveBgColor: Int

    private val inactiveTextColor: Int

    private val activeBgColor: Int

    private val activeTextColor: Int

    private var activeBorderColor: Int

    private val inactiveBorderColor: Int

    private val activeIconDrawable: Drawable
    private val friendsDrawable: Drawable

    init {
        foreground = progressDrawable
        roundCornersDp(-1)
        textSize = 12f
        gravity = Gravity.CENTER
        minWidth = DisplayUtils.dpToPxRounded(56, context)
        minHeight = DisplayUtils.dpToPxRounded(28, context)
        val horizontalPadding = DisplayUtils.dpToPxRounded(7, context)
        updatePadding(
            left = horizontalPadding,
            right = horizontalPadding
        )

        // Every attribute is read before recycle() further down, because the array can't be used
        // once it is recycled.
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.UserFollowStateView
        )

        chatFillColor = typedArray.getColor(
            R.styleable.UserFollowStateView_chatFillColor,
            context.getColorCompat(R.color.pbdgreen_01)
        )

        activeBgColor = typedArray.getColor(
            R.styleable.UserFollowStateView_ufsv_active_bg_color,
            context.getColorCompat(R.color.pbdgreen_04)
        )
        inactiveBgColor = typedArray.getColor(
            R.styleable.UserFollowStateView_ufsv_inactive_bg_color,
            context.getColorCompat(R.color.bg_02)
        )
        inactiveTextColor = typedArray.getColor(
            R.styleable.UserFollowStateView_ufsv_inactive_text_color,
            context.getColorCompat(R.color.gray_04)
        )

        activeTextColor = typedArray.getColor(
            R.styleable.UserFollowStateView_ufsv_active_text_color,
            context.getColorCompat(R.color.bg_02)
        )

        // The default is the already resolved activeBgColor, so without the attribute the follow
        // prompt's border matches its fill.
        activeBorderColor = typedArray.getColor(
            R.styleable.UserFollowStateView_ufsv_border_color,
            activeBgColor
        )

        inactiveBorderColor = typedArray.getColor(
            R.styleable.UserFollowStateView_ufsv_inactive_border_color,
            context.getColorCompat(R.color.gray_04)
        )

        // The stroke width is set once here at 1dp. Later states change only the stroke and fill
        // colours.
        shapeDrawable.setStroke(
            DisplayUtils.dpToPx(1, context),
            activeBorderColor
        )
        shapeDrawable.setFillColor(
            ColorStateList.valueOf(inactiveBgColor)
        )

        followingShowChat = typedArray.getBoolean(
            R.styleable.UserFollowStateView_usfv_following_show_chat,
            false
        )

        // A value of 0 means no override, and the two icons below keep their own colours until a
        // state tints them.
        val iconColor = typedArray.getColor(R.styleable.UserFollowStateView_ufsv_icon_color, 0)

        typedArray.recycle()

        // mutate() gives this view its own copy, so setting bounds and tint doesn't change other
        // drawables loaded from the same resource.
        activeIconDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_small_add_plus,
            null
        )!!.mutate().apply {
            val size = DisplayUtils.dpToPxRounded(16, context)
            setBounds(
                0,
                0,
                size,
                size
            )
            if (iconColor != 0) {
                setTint(iconColor)
            }
        }

        friendsDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_mutual,
            null
        )!!.mutate().apply {
            val size = DisplayUtils.dpToPxRounded(16, context)
            setBounds(
                0,
                0,
                size,
                size
            )
            if (iconColor != 0) {
                setTint(iconColor)
            }
        }

        updateFollowState(currentFollowStatus, "none")
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the height makes both ends fully round. For example, a 28dp-high view gets a 14dp
        // corner radius.
        shapeDrawable.setCornerSize(h / 2f)
    }

    /**
     * Doesn't touch currentFollowStatus, so calling it directly leaves the follow cache as it was.
     * It always uses a start compound drawable, even in spanMode.
     */
    fun showChatEntry(@StringRes hello: Int = string.common_hi_) {
        chatShown = true
        isVisible = true
        setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_chat_entry_16,
            0,
            0,
            0
        )

        setTextColor(
            context.getColorCompat(R.color.pbdgreen_04)
        )

        shapeDrawable.setStrokeColor(
            ColorStateList.valueOf(
                chatFillColor.takeIf { it != 0 }
                    ?: context.getColorCompat(R.color.pbdgreen_04)
            )
        )

        shapeDrawable.setFillColor(
            ColorStateList.valueOf(
                chatFillColor
            )
        )
        background = shapeDrawable

        setText(hello)

        // Puts back a 56dp minimum width only when the current value differs, so minWidth is not
        // set again when it already matches.
        if (minWidth != DisplayUtils.dpToPxSystemRounded(56 as Number)) {
            minWidth = DisplayUtils.dpToPxSystemRounded(56)
        }
    }

    fun updateFollowState(followStatus: String, blockStatus: String) {
        // A block status hides the view and clears both the cache and the chat flag, so the next
        // call without a block redraws fully.
        when (blockStatus) {
            "blocking",
            "blocked",
            "enemies" -> {
                isVisible = false
                currentFollowStatus = ""
                chatShown = false
                return
            }
        }

        // Repeated statuses return here. Changes to spanMode, needFollowPlusIcon or the chat flags
        // therefore wait for a different status.
        if (followStatus == currentFollowStatus) {
            return
        }

        // The status is cached before branching, so the chat-entry returns below still record it.
        currentFollowStatus = followStatus

        when (followStatus) {
            "friends" -> {
                isVisible = true
                // The early return skips the chatShown = false at the end of the method, which
                // would otherwise hide the chat state that showChatEntry just set.
                if (followingShowChat || alwaysShowChat) {
                    showChatEntry()
                    return
                }
                chatShown = false
                friendsDrawable.setTint(inactiveTextColor)
                setTextColor(inactiveTextColor)

                shapeDrawable.setStrokeColor(
                    ColorStateList.valueOf(
                        inactiveBorderColor
                    )
                )

                shapeDrawable.setFillColor(
                    ColorStateList.valueOf(
                        inactiveBgColor
                    )
                )
                background = shapeDrawable
                if (spanMode) {
                    clearCompoundDrawables()
                    // These bounds apply only to the inline span. In the else branch,
                    // setCompoundDrawablesWithIntrinsicBounds resets the bounds to the drawable's
                    // intrinsic size.
                    friendsDrawable.setBounds(0, 0, spanIconSize, spanIconSize)
                    text = SpannedString(
                        PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {}).apply {
                            inSpans(
                                IconSpan(
                                    context,
                                    R.drawable.ic_mutual,
                                    drawable = friendsDrawable
                                )
                            ) {
                                append(" ")
                            }
                            append(" ")
                            append(context.getString(string.common_friend))
                        }
                    )
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(friendsDrawable, null, null, null)
                    setText(string.common_friend)
                }
            }

            "following" -> {
                isVisible = true
                if (followingShowChat || alwaysShowChat) {
                    showChatEntry()
                    return
                }
                chatShown = false
                // While checkedDrawable is null, each call builds a new mutated copy of
                // ic_chekced, sized to spanIconSize and tinted with the inactive text colour.
                val followDrawable = checkedDrawable ?: ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_chekced,
                    null
                )!!.mutate().run {
                    setBounds(0, 0, spanIconSize, spanIconSize)
                    setTint(inactiveTextColor)
                    invalidateSelf()
                    this
                }

                setTextColor(inactiveTextColor)

                shapeDrawable.setStrokeColor(
                    ColorStateList.valueOf(
                        inactiveBorderColor
                    )
                )

                shapeDrawable.setFillColor(
                    ColorStateList.valueOf(
                        inactiveBgColor
                    )
                )
                background = shapeDrawable
                if (spanMode) {
                    clearCompoundDrawables()
                    text = SpannedString(
                        PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {}).apply {
                            inSpans(
                                IconSpan(
                                    context,
                                    R.drawable.ic_chekced,
                                    drawable = followDrawable
                                )
                            ) {
                                append(" ")
                            }
                            append(" ")
                            append(context.getString(string.common_following))
                        }
                    )
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(followDrawable, null, null, null)
                    setText(string.common_following)
                }
            }

            else -> {
                isVisible = true
                // Only alwaysShowChat applies here. followingShowChat does not cover users who are
                // not followed.
                if (alwaysShowChat) {
                    showChatEntry()
                    return
                }
                chatShown = false
                setTextColor(activeTextColor)

                shapeDrawable.setStrokeColor(
                    ColorStateList.valueOf(
                        activeBorderColor
                    )
                )

                shapeDrawable.setFillColor(
                    ColorStateList.valueOf(
                        activeBgColor
                    )
                )
                // shapeDrawable is still recoloured above, so it has the active colours whenever
                // no custom background is set.
                background = followBGDrawable ?: shapeDrawable
                if (spanMode) {
                    clearCompoundDrawables()
                    activeIconDrawable.setBounds(0, 0, spanIconSize, spanIconSize)
                    text = SpannedString(
                        PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {}).apply {
                            // Without needFollowPlusIcon the spanned text holds only the label,
                            // with no leading spaces.
                            if (needFollowPlusIcon) {
                                inSpans(
                                    IconSpan(
                                        context,
                                        R.drawable.ic_small_add_plus,
                                        drawable = activeIconDrawable
                                    )
                                ) {
                                    append(" ")
                                }
                                append(" ")
                            }
                            append(context.getString(string.common_un_follow))
                        }
                    )
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(
                        if (needFollowPlusIcon) {
                            // The plus icon leads the label, with or without a custom background.
                            activeIconDrawable
                        } else {
                            null
                        },
                        null,
                        null,
                        null
                    )
                    setText(string.common_un_follow)
                }
            }
        }
        // Only the branches that draw a friends, following or follow label reach this point. The
        // chat-entry paths return before it.
        invalidate()
        chatShown = false
    }

    /**
     * Remembers the last value passed to setLoading, so the alpha and spinner changes run only
     * when it changes.
     */
    private var loading = false

    override fun setLoading(value: Boolean) {
        if (loading != value) {
            progressDrawable.setVisible(value, false)
            // 0x7f is 127 of 255, which dims the pill to about half opacity while loading. 0xFF
            // restores it fully.
            shapeDrawable.alpha = if (value) {
                0x7f
            } else {
                0xFF
            }
            // compoundDrawables always has four slots. The first is the start drawable and is null
            // in span mode, so only an icon that is present gets the same alpha.
            compoundDrawables.firstOrNull()?.let {
                it.alpha = shapeDrawable.alpha
            }
            progressDrawable.spinning = value
        }
        loading = value
    }
}

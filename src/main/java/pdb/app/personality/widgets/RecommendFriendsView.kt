/*
 * Shows a clickable recommendation card: a 94dp online-users cluster on the left, with a title and
 * a styled count/description chip to its right. init builds the fixed layout and one click handler
 * shared by the card and the users cluster. bindCard only fills content from a Card and toggles
 * visibility. The handler reads the current user at click time to choose between the explore
 * screen and the online-user details screen.
 */
package pdb.app.personality.widgets

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannedString
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.common.UserContext
import pdb.app.profilebase.onlines.OnlineUserDetailsActivity
import pdb.app.profilebase.widgets.OnlineUsersView
import pdb.app.repo.typology.Card
import unnamed.Analytics
import unnamed.CustomTypefaceSpan
import unnamed.GradientShadowDrawable
import unnamed.SourceType
import unnamed.TextFontWeight
import unnamed.dp
import unnamed.dpF
import unnamed.formatCount
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.withWeight

class RecommendFriendsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    private val onlineUsersView = OnlineUsersView(context)
    private val titleView = PBDTextView(context)
    private val descriptionView = PBDTextView(context)

    /**
     * bindCard overwrites this on every call, including with null.
     */
    var card: Card? = null

    init {
        background = GradientShadowDrawable(context.getColorCompat(R.color.bg_04), 8.dpF).apply {
            setFractionGradient(0f, 1f, Color.parseColor("#C4E9AD"), Color.parseColor("#D8EDAC"))
        }
        // Children may draw outside the card's bounds, and the 8dp Z translation lifts the card
        // above its siblings.
        clipChildren = false
        translationZ = 8.dpF

        val onlineUsersViewLp = LayoutParams(94.dp, 94.dp)
            .apply { gravity = Gravity.CENTER_VERTICAL }
        addView(onlineUsersView, onlineUsersViewLp)

        val textContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            titleView.textSize = 16f
            titleView.fontWeight = TextFontWeight.SemiBold
            titleView.setTextColor(context.getColorCompat(R.color.backtrans_90))
            addView(titleView)
            descriptionView.roundCornersDefault()
            descriptionView.textSize = 12f
            descriptionView.setPadding(8.dp, 3.dp, 8.dp, 3.dp)
            descriptionView.setBackgroundResource(R.color.backtrans_80)
            // The chip text uses the same color as the background gradient's start.
            descriptionView.setTextColor(Color.parseColor("#C4E9AD"))
            addView(descriptionView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        topMargin = 8.dp
                    })
        }
        val textContainerLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            .apply {
                // A 100dp start margin leaves 6dp between the text and the 94dp users cluster; the
                // top and bottom margins copy the 16dp end margin.
                marginStart = 100.dp
                marginEnd = 16.dp
                topMargin = marginEnd
                bottomMargin = marginEnd
                gravity = Gravity.CENTER_VERTICAL
            }
        addView(textContainer, textContainerLp)

        val cardClickListener = OnClickListener {
            // runCatching swallows any exception from reading the user or starting navigation, so
            // a failed click does nothing further.
            runCatching {
                val currentUser = UserContext.currentUser()
                if (ChatCompatibilityUtils.irlEnabled(currentUser)) {
                    Analytics.trackEvent("memesClick")
                    Router.toExplore()
                } else {
                    Analytics.trackEvent("friendrecommendationClick")
                    // Opens the details screen with source type Potentials and the fixed id "0".
                    context.startActivity(Intent(context,
                            OnlineUserDetailsActivity::class.java).putExtra("sourceType",
                            SourceType.Potentials
                        ).putExtra("id", "0")
                    )
                }
            }
        }
        setOnClickListener(cardClickListener)
        // Clicks on the users cluster run the same handler and report the click as handled by
        // returning true.
        onlineUsersView.setOnClick {
            cardClickListener.onClick(onlineUsersView)
            true
        }
    }

    fun bindCard(card: Card?, lifecycle: Lifecycle) {
        this.card = card
        if (card == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE

        // The online count is reset to 0 on each bind, and a null users list becomes empty before
        // it is passed on.
        onlineUsersView.setOnlineCount(0)
        onlineUsersView.setUsers(card.users.orEmpty(), lifecycle)
        onlineUsersView.visibility = VISIBLE

        // The weight is reapplied on every bind.
        titleView.fontWeight = TextFontWeight.SemiBold
        titleView.text = card.title

        descriptionView.setText(SpannedString(PBDTextView.SpanBuilder(onClick = {}).apply {
            // If the count is null and the description is null or empty, nothing is appended and
            // the chip text ends up empty.
            if (card.onlineUserCount != null || !card.onlineUserDescription.isNullOrEmpty()) {
                card.onlineUserCount?.let {
                    // This is the bold (700) variant of the title typeface; if withWeight throws
                    // or yields null, the plain typeface is used instead.
                    val boldTypeface = runCatching {
                        titleView.typeface.withWeight(700, titleView.typeface.isItalic)
                    }.getOrNull() ?: titleView.typeface
                    // Arguments evaluate left to right, so start is the length before append and
                    // end is the length after it: appending a 4-character count to an empty
                    // builder spans 0 to 4. INCLUSIVE_EXCLUSIVE extends the span to text inserted
                    // at its start but not at its end.
                    setSpan(
                        CustomTypefaceSpan(boldTypeface),
                        length,
                        append(it.formatCount()).length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // The space separates count and description and is added even when only one of
                // them is present.
                append(" ")
                if (!card.onlineUserDescription.isNullOrEmpty()) {
                    // The description uses the regular (400) weight, with the same fallback to the
                    // plain typeface.
                    val regularTypeface = runCatching {
                        titleView.typeface.withWeight(400, titleView.typeface.isItalic)
                    }.getOrNull() ?: titleView.typeface
                    setSpan(
                        CustomTypefaceSpan(regularTypeface),
                        length,
                        append(card.onlineUserDescription).length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }))
    }
}

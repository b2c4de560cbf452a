/*
 * Builds a vertical, centred premium-status panel. From top to bottom it holds a large top title,
 * a smaller title, a row with a LabelsView beside a days label, a member caption, a masked user
 * list and a purchase button. All children are created and added once in init. Later changes go
 * only through the three setters, which toggle the button and the top title or change the top
 * title's text. The button looks up the current top activity at click time and opens the premium
 * purchase sheet there.
 */
package pdb.app.fundation.premium

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.R
import pdb.app.base.wigets.BlockTouchRecyclerView
import pdb.app.base.wigets.LabelsView
import pdb.app.base.wigets.PBDTextView
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumPowerPDBServer
import pdb.app.fundation.R as FundationR
import pdb.app.wording.R as WordingR
import unnamed.ActivityStack
import unnamed.TextFontWeight
import unnamed.dp
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.setTextOrHide

class PremiumDaysGratitudeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) : LinearLayout(context, attributeSet, style) {
    private val titleView = PBDTextView(context)
    private val topTitleView = PBDTextView(context)
    private val labelsView = LabelsView(context)
    private val daysView = PBDTextView(context)
    private val memberView = PBDTextView(context)
    private val userList = BlockTouchRecyclerView(context)
    private val actionButton = PBDTextView(context)
    /**
     * Backs userList; nothing in this class adds items to it.
     */
    private val adapter = GratitudeUserAdapter()

    /**
     * These flags record the last value passed to the matching setters, and init sets both to
     * true.
     */
    private var actionButtonEnabled = false
    private var topTitleEnabled = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        titleView.apply {
            // Only this view uses a fixed shared id; the others get ids from generateViewId, so
            // they stay distinct within the layout.
            id = R.id.tvTitle
            textSize = 14f
            text = context.getString(WordingR.string.premium_pdb_server_you)
            // Only the horizontal padding is replaced, so the view keeps its existing top and
            // bottom padding.
            setPadding(32.dp, paddingTop, 32.dp, paddingBottom)
            setTextColor(context.getColorCompat(R.color.pbdgreen_04))
        }
        topTitleView.apply {
            id = View.generateViewId()
            textSize = 24f
            fontWeight = TextFontWeight.SemiBold
            // The initial text is the same string as titleView, and setTopTitle can replace it.
            text = context.getString(WordingR.string.premium_pdb_server_you)
            setPadding(32.dp, paddingTop, 32.dp, 32.dp)
            setTextColor(context.getColorCompat(R.color.gray_02))
        }
        daysView.apply {
            id = View.generateViewId()
            textSize = 20f
            fontWeight = TextFontWeight.SemiBold
            text = context.getString(WordingR.string.days)
            setPadding(4.dp, paddingTop, 4.dp, paddingBottom)
            setTextColor(context.getColorCompat(R.color.pbdgreen_04))
        }
        memberView.apply {
            id = View.generateViewId()
            textSize = 14f
            text = context.getString(WordingR.string.premium_pdb_gratitude_memeber)
            setPadding(32.dp, paddingTop, 32.dp, paddingBottom)
            setTextColor(context.getColorCompat(R.color.gray_04))
        }
        actionButton.apply {
            id = View.generateViewId()
            roundCornersDefault()
            setPadding(32.dp, 13.dp, 32.dp, 13.dp)
            setText(WordingR.string.premium_power_pdb_server)
            textSize = 16f
            gravity = Gravity.CENTER
            fontWeight = TextFontWeight.SemiBold
            setTextColor(context.getColorCompat(R.color.bg_02))
            setBackgroundResource(R.color.pbdgreen_04)
        }
        addView(topTitleView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ))
        addView(titleView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ))
        labelsView.id = View.generateViewId()
        // A horizontal row centres labelsView and daysView next to each other, 8dp below the
        // title.
        addView(LinearLayout(context).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            orientation = HORIZONTAL
            addView(labelsView)
            addView(daysView)
        }, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT).apply {
            topMargin = 8.dp
        })
        addView(memberView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT).apply {
            topMargin = 32.dp
        })
        userList.apply {
            id = View.generateViewId()
            layoutManager = LinearLayoutManager(context)
            adapter = this@PremiumDaysGratitudeView.adapter
            // The mask drawable is set as the list's foreground, so it is drawn over the items.
            foreground = ContextCompat.getDrawable(context, FundationR.drawable.fg_gratitude_mask)
            // The 145dp bottom padding combined with clipToPadding = false lets items scroll into
            // the padded area instead of being cut off at the padding edge.
            setPadding(paddingLeft, paddingTop, paddingRight, 145.dp)
            clipToPadding = false
        }
        addView(userList, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT).apply {
            topMargin = 8.dp
        })
        addView(actionButton, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 32.dp
            // Both copy the value just set: 32dp top and bottom, and 24dp at start and end.
            bottomMargin = topMargin
            marginStart = 24.dp
            marginEnd = marginStart
        })
        actionButton.setOnClickListener {
            // The target activity is resolved at click time from ActivityStack instead of this
            // view's context; if it is not a FragmentActivity, the click does nothing.
            val activity = ActivityStack.topActivity() as? FragmentActivity ?: return@setOnClickListener
            BillingSubscriberFragment.show(activity.supportFragmentManager, PremiumPowerPDBServer())
        }
        actionButtonEnabled = true
        topTitleEnabled = true
    }

    fun setActionButtonEnable(value: Boolean) {
        actionButtonEnabled = value
        // Visibility follows the flag directly: false removes the button from the layout, true
        // shows it.
        actionButton.isVisible = value
    }

    fun setTopTitleEnable(value: Boolean) {
        topTitleEnabled = value
        topTitleView.isVisible = value
    }

    fun setTopTitle(title: String?) {
        // This changes only the text through setTextOrHide and leaves topTitleEnabled as it is.
        topTitleView.setTextOrHide(title)
    }
}

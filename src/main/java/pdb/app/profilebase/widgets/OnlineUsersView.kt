package pdb.app.profilebase.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.repo.common.HappyBubble
import pdb.app.repo.user.OnlineUserSummaryData
import pdb.app.repo.user.User
import unnamed.ApiClientProvider
import unnamed.SourceType
import unnamed.UserApi
import unnamed.getOnlineSummaryUsersFlow
import unnamed.dp
import unnamed.formatCount

/**
 * The avatars of online users, up to three, overlapping in a row, with the online count below them
 * when it is above 0. In no file; written from its callers.
 */
class OnlineUsersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val countView = TextView(context).apply {
        textSize = 10f
        visibility = GONE
    }

    init {
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    private var summary: OnlineUserSummaryData? = null

    /** Told when [bind]'s load shows or hides this view. */
    var onVisibilityChanged: (() -> Unit)? = null

    /** [listener] is told of a tap on the avatars. */
    fun setOnClick(listener: () -> Boolean) {
        setOnClickListener { listener() }
    }

    var onClick: (() -> Boolean)? = null
        @JvmName("assignOnClick") set(value) {
            field = value
            setOnClickListener { value?.invoke() }
        }

    /** Loads the online users of [source] [sourceID]: their avatars and count; hidden when none. */
    fun bind(source: SourceType, sourceID: String, lifecycle: Lifecycle) {
        lifecycle.coroutineScope.launch {
            ApiClientProvider.retrofit().create(UserApi::class.java).getOnlineSummaryUsersFlow(source, sourceID).collectLatest {
                summary = it
                setUsers(it?.users.orEmpty(), lifecycle)
                setOnlineCount(it?.total ?: 0)
                isVisible = !it?.users.isNullOrEmpty()
                onVisibilityChanged?.invoke()
            }
        }
    }

    /** The happy bubble of the last summary loaded, if it has one. */
    fun getHappyBubble(): HappyBubble? = summary?.bubble

    fun setOnlineCount(count: Int) {
        countView.text = count.formatCount()
        countView.visibility = if (count > 0) VISIBLE else GONE
    }

    /** Shows the first three users' avatars; none are loaded once [lifecycle] is destroyed. */
    fun setUsers(users: List<User>, lifecycle: Lifecycle) {
        for (i in childCount - 1 downTo 0) if (getChildAt(i) is ImageView) removeViewAt(i)
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        users.take(3).forEachIndexed { index, user ->
            val avatar = ImageView(context)
            addView(avatar, index, LayoutParams(32.dp, 32.dp).apply { marginStart = index * 20.dp })
            Glide.with(avatar).load(user.coverUrl()).placeholder(R.color.common_placeholder_color).circleCrop().into(avatar)
        }
    }
}

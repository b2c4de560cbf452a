/*
 * Shows a list of Visitor records in a RecyclerView. Rows are diffed by user id and drawn by a
 * Compose cell. Each holder reads the adapter's flags (routeToUser, blurred, bindOnlineTime) at
 * bind or click time, so a change to blurred reaches a row only when that row is rebound or
 * clicked. onCreateViewHolder always builds a CPViewHolder, whose cell keeps the Visitor in
 * Compose state and passes clicks back to the holder. The binding-based ViewHolder draws the same
 * data with XML views and uses the adapter's image-view pool and placeholder request.
 */
package pdb.app.profilebase

import android.content.Context
import android.text.SpannedString
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.text.inSpans
import androidx.core.util.Pools
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DiffUtil
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.profilebase.databinding.ItemUserVisitBinding
import pdb.app.repo.user.User
import pdb.app.repo.user.Visitor
import unnamed.AreaSize
import unnamed.IconSpan
import unnamed.ImageLoader
import unnamed.ImageRequests
import unnamed.TimeFormatter
import unnamed.changeAlpha
import unnamed.dpToPxSystemRounded
import unnamed.fmtNumber0
import unnamed.getColorCompat
import unnamed.hasVoice
import unnamed.hide
import unnamed.isOnline
import unnamed.setTextOrHide
import unnamed.visitorItemCell

class UsersVisitAdapter(
    val routeToUser: Boolean = true,
    private val resizeCoverSize: Int? = null,
    private val bindOnlineTime: Boolean = false
) : BaseAsyncAdapter<Visitor>(object : DiffUtil.ItemCallback<Visitor>() {
    /**
     * Rows match by user id, so a visitor whose other fields change is updated in place rather
     * than removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: Visitor, newItem: Visitor): Boolean {
        return oldItem.user.id == newItem.user.id
    }

    /**
     * Relies on Visitor equality, so any differing field causes a rebind.
     */
    override fun areContentsTheSame(oldItem: Visitor, newItem: Visitor): Boolean {
        return oldItem == newItem
    }
}) {

    companion object

    // Keeps at most 10 released image views; SimplePool does not keep a release made while it is
    // full.
    private val viewPool = Pools.SimplePool<PDBImageView>(10)

    // Built lazily on first use and shared by every row's images container.
    private val placeholderRequest by lazy {
        ImageRequests.with(context).newRequest()
            .applyPlaceholder(R.color.common_placeholder_color)
    }

    // While true, clicks do not open the user, and rows show visit counts instead of usernames.
    // Rows pick up a change only when they are rebound.
    var blurred = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Visitor> {
        return CPViewHolder(UsersVisitCell(context), this)
    }

    class CPViewHolder(private val view: UsersVisitCell, private val adapter: UsersVisitAdapter) :
        BaseViewHolder<Visitor>(view, adapter) {

        init {
            // Set once per holder. The lambda receives whatever visitor the cell holds at click
            // time, so it stays correct after the holder is rebound.
            view.onClick = { onVisitorClick(it) }
        }

        private fun onVisitorClick(visitor: Visitor) {
            // Routing needs both conditions: the adapter allows routing, and the list is not
            // blurred.
            if (adapter.routeToUser && !adapter.blurred) {
                Router.toUser(visitor.user.id)
            }
        }

        override fun bindDataWithPayloads(data: Visitor, position: Int, payloads: List<Any>) {
            super.bindDataWithPayloads(data, position, payloads)
            // Writing the state makes Content recompose with the new visitor.
            view.state.value = data
        }

    }

    class UsersVisitCell @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : AbstractComposeView(context, attrs, defStyleAttr) {

        /**
         * Stays null until the first bind, and Content draws nothing while it is null.
         */
        var state: MutableState<Visitor?> = mutableStateOf(null)

        var onClick: (Visitor) -> Unit = { }

        @Composable
        override fun Content() {
            state.value?.let {
                visitorItemCell(
                    it,
                    it.isPro,
                    it.isDate
                ) {
                    onClick(it)
                }
            }
        }
    }

    // Binding, adapter and coverRequest are lateinit, so each must be assigned before binding.
    // Reading any of them unset throws UninitializedPropertyAccessException.
    class ViewHolder protected constructor() : BaseViewHolder<Visitor>(null, null) {
        private lateinit var binding: ItemUserVisitBinding
        private lateinit var adapter: UsersVisitAdapter
        private lateinit var coverRequest: Lazy<ImageLoader>

        /**
         * Returns null when the pool holds no view.
         */
        private fun acquireImageView(): PDBImageView? {
            return adapter.viewPool.acquire()
        }

        /**
         * Only PDBImageView instances go back to the pool; any other view is ignored.
         */
        private fun releaseImageView(view: View) {
            if (view is PDBImageView) {
                adapter.viewPool.release(view)
            }
        }

        private fun getCoverRequest(): ImageLoader {
            return coverRequest.value
        }

        override fun bindDataWithPayloads(data: Visitor, position: Int, payloads: List<Any>) {
            // A null visitTimes counts as 1, which selects the one-visit wording when the list is
            // blurred.
            applyUserBasicInfo(data.user, data.visitTimes?.toInt() ?: 1)

            applyUserAvatar(data.user)

            setupOnlineStatusTime(data)

            setupUserNotes(data)

            // The acquire and release callbacks let image views move between rows through the
            // adapter-wide pool.
            binding.imagesContainer.setImages(
                data.user.latestPostImages(),
                adapter.placeholderRequest,
                { acquireImageView() },
                { releaseImageView(it) }
            )

            // Runs last, and both of its branches reset tvDesc text, background, color and
            // padding, so styling from a recycled row does not carry over.
            applyNoteDesc(data)
        }

        private fun setupOnlineStatusTime(data: Visitor) {
            // When the flag is false, viewOnline is left as it was.
            if (adapter.bindOnlineTime) {
                binding.viewOnline.isVisible = data.user.isOnline
            }
        }

        private fun setupUserNotes(data: Visitor) {
            val relation = data.user.compatibilityRelation()
            binding.tvMBTI.apply {
                // Hidden first, then setTextEmptyGone decides visibility from the mbti text.
                hide(null)
                setTag(
                    relation?.takeIf { it.shown }?.type,
                    relation?.link.takeUnless { adapter.blurred },
                )
                setTextEmptyGone(data.user.mbti())
            }
        }

        private fun applyUserAvatar(user: User) {
            // The blur overlays are visible exactly when adapter.blurred is true.
            binding.coverBlur.isGone = !adapter.blurred
            binding.imagesBlur.isGone = !adapter.blurred

            getCoverRequest().fetch(user.coverUrl())
                .applyPlaceholder(R.drawable.ic_default_avatar)
                .load(binding.avatarView.cover)

            binding.avatarView.setHasVoice(user.hasVoice)
        }

        private fun applyUserBasicInfo(user: User, visitTimes: Int) {
            binding.usernameView.setUser(user)
            if (adapter.blurred) {
                // For example, visitTimes 3 uses the "visited x times" string with 3. A value of 1
                // or less, including 0, uses the one-time string.
                if (visitTimes > 1) {
                    binding.usernameView.text =
                        itemContext.getString(pdb.app.wording.R.string.user_visited_x_times, visitTimes)
                } else {
                    binding.usernameView.text =
                        itemContext.getString(pdb.app.wording.R.string.user_visited_one_time)
                }
                binding.tvVisitor.isVisible = false
            } else {
                // When not blurred, the username is shown and tvVisitor shows the raw count, such
                // as "3".
                binding.usernameView.text = user.username
                binding.tvVisitor.setTextOrHide(visitTimes.toString())
            }
        }

        private fun applyNoteDesc(data: Visitor) {
            val desc = data.user.behaviour()?.prompt
            // With no prompt, the row shows when the visit happened. When blurred, this is
            // prefixed by a footprint icon, the count and a clock icon. For visitTimes 5 the line
            // reads: icon, space, "5", three spaces, clock, space, then the time.
            if (desc.isNullOrEmpty()) {
                val textBuilder = PBDTextView.PDBTextViewBuilder { }
                if (adapter.blurred) {
                    val visitTimesDataIcon = IconSpan(
                        itemContext, R.drawable.ic_foot_script,
                        AreaSize(12.dpToPxSystemRounded(), 12.dpToPxSystemRounded()),
                        itemContext.getColorCompat(R.color.gray_04)
                    )
                    // The span covers a single space, so the icon is drawn in place of that
                    // character.
                    textBuilder.inSpans(visitTimesDataIcon) { append(" ") }
                    textBuilder.append(" ")
                    // Here a null count shows as 0, while applyUserBasicInfo treats null as 1.
                    textBuilder.append((data.visitTimes ?: 0L).fmtNumber0())
                    textBuilder.append("   ")
                    textBuilder.inSpans(
                        IconSpan(
                            itemContext, R.drawable.ic_clock,
                            color = itemContext.getColorCompat(R.color.gray_04)
                        )
                    ) { append(" ") }
                    textBuilder.append(" ")
                }

                // A null visitDate is passed to the formatter as 0.
                textBuilder.append(TimeFormatter.formatTime(data.visitDate ?: 0L))
                binding.tvDesc.text = SpannedString(textBuilder)
                // Resets the tinted style a recycled row may have had from a common prompt.
                binding.tvDesc.background = null
                binding.tvDesc.setTextColor(itemContext.getColorCompat(R.color.gray_04))
                binding.tvDesc.updatePadding(left = 0)
            } else {
                binding.tvDesc.setTextOrHide(desc)

                // A common behaviour gets a green background at 5% alpha, green text and 4dp left
                // padding. Any other prompt uses the plain gray style.
                if (data.user.behaviour()?.isCommon == true) {
                    binding.tvDesc.setBackgroundColor(
                        itemContext.getColorCompat(R.color.pbdgreen_04).changeAlpha(0.05f)
                    )
                    binding.tvDesc.setTextColor(itemContext.getColorCompat(R.color.pbdgreen_05))
                    binding.tvDesc.updatePadding(left = 4.dpToPxSystemRounded())
                } else {
                    binding.tvDesc.background = null
                    binding.tvDesc.setTextColor(itemContext.getColorCompat(R.color.gray_04))
                    binding.tvDesc.updatePadding(left = 0)
                }
            }
        }

        /**
         * Only layoutItemUser is handled. It uses the same routing rule as CPViewHolder, looking
         * up the item by adapter position.
         */
        override fun onItemClick(view: View, position: Int) {
            when (view.id) {
                pdb.app.profilebase.R.id.layoutItemUser -> {
                    if (adapter.routeToUser && !adapter.blurred) {
                        val user = adapter.getItem(position).user
                        Router.toUser(user.id)
                    }
                }
            }
        }
    }
}

/*
 * Runs a single chat screen. It turns the "chatTargetInfo" argument into ChatViewModel state
 * through bindIntentData, builds the top-bar title, presence, typing and unread views, and hosts
 * Compose content for the message list and the input bottom. View-model flows and LiveData
 * collected in onViewCreated drive those views. Each chatType emission runs onChatTypeChanged,
 * which switches the screen between the group, instant, expired, request and plain modes. Most
 * mode-specific views are built on first use and cached in nullable fields, so later calls only
 * toggle their visibility. The companion functions let message rows reach the fragment's menu,
 * reaction and reply handlers.
 */
package pdb.app.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannedString
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.airbnb.lottie.LottieAnimationView
import github.leavesczy.matisse.MatisseContract
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import pdb.app.base.R as BaseR
import pdb.app.base.common.PickImages
import pdb.app.base.inset.ImeDeferringInsetsAnimationCallback
import pdb.app.base.inset.InsetsObserver
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BottomAction
import app.base.ui.popup.MenuPopup as ActionPopup
import pdb.app.base.wigets.BadgeView
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.RouterURLSpan
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.banner.TwoLineActionBanner
import pdb.app.base.wigets.post.RecoderSheet
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.Premium100VisibleRequest
import pdb.app.billing.PremiumUnlimitedExtends
import pdb.app.chat.databinding.FragmentChatBinding
import pdb.app.chat.databinding.ViewChatAcceptRequestBinding
import pdb.app.chat.databinding.ViewChatActiveExtendBinding
import pdb.app.chat.databinding.ViewChatBirthYearWaringBinding
import pdb.app.chat.groups.ChatUserCardSheet
import pdb.app.chat.groups.GroupChatController
import pdb.app.chat.groups.ManageGroupInfoFragment
import pdb.app.chat.instant.InstantActionSheet
import pdb.app.chat.instant.InstantChatGuideSheet
import pdb.app.chat.instant.InstantChatService as InstantChatManager
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.ChatReplyContentView
import pdb.app.chat.widgets.HeartProgressView
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.R as CommonR
import pdb.app.common.UserContext
import pdb.app.common.billing.UsernameView
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.common.track.Track
import pdb.app.common.images.ImagesPreviewActivity
import pdb.app.fundation.award.AwardsConsumeSheet
import pdb.app.fundation.giphy.GiphyPickerSheet
import pdb.app.fundation.music.DeezerMusicPicker
import pdb.app.im.api.ChatIntentData
import pdb.app.im.birth.BirthConfirmActivity
import pdb.app.im.typing.TypingIndicatorAnimationView
import pdb.app.repo.user.BasicUser
import pdb.app.wording.R as WordingR
import unnamed.AbuseBanner
import unnamed.ActiveChatTracker
import unnamed.CommonDialog
import unnamed.AppColors
import unnamed.Prefs
import unnamed.track
import unnamed.AwardPreviewDialog
import unnamed.BirthYearBanner
import unnamed.BottomPanelState
import unnamed.ChatType
import unnamed.CoinFeature as CoinUsage
import unnamed.DarkAppColors
import unnamed.GroupRole
import unnamed.ImagePasteHandler
import unnamed.InsetsPair as KeyboardInsets
import unnamed.LocalAppColors
import pdb.app.base.span.MentionSpan
import unnamed.SpanWatcher
import unnamed.MessageListItem
import unnamed.MessageModel
import unnamed.OnItemClickListener
import unnamed.OnItemLongClickListener
import unnamed.AudioPermissionDialog as PermissionRequester
import unnamed.LocalReaction as ReactionType
import unnamed.RemoteConfig
import unnamed.RulesBanner
import unnamed.SpanEditableFactory
import unnamed.ContentType
import unnamed.TimeFormatter as TimeFormat
import unnamed.TipPopup
import unnamed.TypefaceColorSpan
import unnamed.UserIdHolder
import unnamed.UserReportBanner
import unnamed.ViewBindingDelegate
import unnamed.LoadState as ViewState
import unnamed.addFragment
import unnamed.applyClickEffect as addPressEffect
import unnamed.PlayerProvider
import unnamed.parseAwardMessage
import unnamed.catchErrors
import unnamed.colorOf
import unnamed.copyText
import unnamed.dp
import unnamed.dpToPxRounded as dpToPx
import unnamed.dpToPx as dpToPxF
import unnamed.hideAnimated as fadeOutAndGone
import unnamed.isDeleted
import unnamed.isLinkAttachment as isLink
import unnamed.linkUrl
import unnamed.logError
import unnamed.buildMatisse as matisseConfig
import unnamed.openAppUpdate
import unnamed.openUrl as openWebPage
import unnamed.previewImage
import unnamed.screenHeight
import unnamed.setTextOrHide as setTextOrGone
import unnamed.withArgs
import unnamed.withWeight

/**
 * One onClick handles the top-bar views, buttons and lazily built views by their ids.
 * ChatMassageAdapter long presses reach onItemLongClick, which opens the message menu.
 */
class ChatFragment :
    BaseUserNoStateFragment<ChatViewModel>(
        R.layout.fragment_chat,
        ChatViewModel::class.java,
    ),
    View.OnClickListener,
    OnItemLongClickListener,
    OnItemClickListener {

    /**
     * The delegate binds the fragment's inflated view, so any access before onViewCreated or after
     * the view is destroyed has no valid layout to bind.
     */
    internal val binding: FragmentChatBinding by ViewBindingDelegate(FragmentChatBinding::bind)

    var banner: TwoLineActionBanner? = null

    /**
     * Tip popup that typing and sending dismiss unless its options ask to keep it open during
     * input. onChatTypeChanged and setupInstantMode enable or disable it depending on the chat
     * type.
     */
    var scrollHelper: TipPopup? = null

    /**
     * Created in onViewCreated as the top-bar title. Later it receives the target's username, the
     * intent title, or the fixed instant-chat title.
     */
    var usernameView: UsernameView? = null

    /**
     * Red "disconnect" pill that setupInstantMode adds to the top bar once. It is hidden when the
     * chat becomes friends or stops being instant.
     */
    var disconnectView: PBDTextView? = null

    /**
     * Subtitle under the title. It shows the intent subtitle, or the instant-chat countdown while
     * a session timer runs.
     */
    var presenceView: PBDTextView? = null

    /**
     * Built the first time the instant countdown enters its last 300 seconds. It is inserted at
     * index 0 of chatListContainer and reused for every later tick.
     */
    var timerWarningView: PBDTextView? = null

    /**
     * Created only through obtainHeartProgressView, so its id and click listener are always set
     * before use.
     */
    var heartProgressView: HeartProgressView? = null

    /**
     * Holds the instant-timer observer launch. It is cancelled before setupInstantMode relaunches
     * it and whenever the chat type is not INSTANT.
     */
    var instantJob: Job? = null

    /**
     * Stays null until showMoreButton adds the icon, which lets that method run only once.
     */
    var moreButton: ImageButton? = null

    /**
     * Stays null until showCustomizeButton adds the icon. onChatTypeChanged and the menu-state
     * collector then only change its visibility.
     */
    var customizeButton: ImageButton? = null

    /**
     * Floating prompt picker that the first active showPromptsView call creates. Later calls only
     * animate it in or out.
     */
    var promptsView: ChatPromptsView? = null

    /**
     * A non-null value means the banned overlay is already on screen, so showBannedLayout does
     * nothing on later calls.
     */
    var bannedLayout: StateLayout? = null

    /**
     * Update banner that showUnsupportedBanner creates once and places at the top of the chat list
     * container.
     */
    var unsupportedView: PBDTextView? = null

    /**
     * Collector of showAcceptBar for REQUEST chats. It is cancelled before each relaunch so only
     * one collector drives the accept bar.
     */
    var requestJob: Job? = null

    /**
     * Reply preview above the input. It is created by obtainReplyContentView and its cancel button
     * clears the reply in the view model.
     */
    var replyContentView: ChatReplyContentView? = null

    /**
     * Accept/decline bar. It is inflated the first time showAcceptBar emits true and is then shown
     * or hidden by later emissions.
     */
    var acceptRequestBinding: ViewChatAcceptRequestBinding? = null

    /**
     * Extend bar shown for EXPIRED chats. It is inflated once and its button enablement follows
     * viewModel.isExtending.
     */
    var activeExtendBinding: ViewChatActiveExtendBinding? = null

    /**
     * Birth-year warning. It is inflated on first use by showBirthYearWarning and hidden when the
     * first banner is of another kind.
     */
    var birthYearWarningBinding: ViewChatBirthYearWaringBinding? = null

    /**
     * Built on first access, either when a group chat is set up or when showBannedLayout calls
     * release on it.
     */
    val groupController by lazy { GroupChatController(this, viewModel) }

    /**
     * Only the first picked image is sent, with the current reply target. A null or empty result
     * sends nothing.
     */
    val pickImagesLauncher = registerForActivityResult(PickImages()) { list: List<Uri>? ->
        if (list != null) {
            val uri = list.firstOrNull()
            if (uri != null) {
                val model = viewModel
                // Returns without sending when the fragment is no longer attached to a context.
                val context = context ?: return@registerForActivityResult
                model.sendImage(context, uri, viewModel.replyMessage)
            }
        }
    }

    /**
     * A denial shows the permission guide again through requestPermission. Grant or denial, the
     * audio-permission request is then recorded.
     */
    val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted: Boolean ->
        if (!granted) {
            // requestPermission passes this same launcher to the guide, so another denial ends up
            // back in this callback.
            requestPermission()
        }
        // Runs after the denial branch as well, so the request is recorded for both outcomes.
        PermissionRequester.markAudioPermissionRequested()
    }

    /**
     * Receives images pasted or dropped into the input field; setupInputListeners registers it for
     * ImagePasteHandler.MIME_TYPES. Each image is sent with the current reply target, or dropped
     * if the fragment is detached.
     */
    val uriListener = ImagePasteHandler(this) { uri: Uri ->
        val model = viewModel
        val context = context ?: return@ImagePasteHandler
        model.sendImage(context, uri, viewModel.replyMessage)
    }

    /**
     * Sends every picked item in the order the picker returns them. The coroutine runs in the
     * view's scope, and each send reads the reply target current at that moment.
     */
    val mediaPickerLauncher = registerForActivityResult(MatisseContract()) { list ->
        launchOnView {
            list.forEach { media ->
                viewModel.sendImage(requireContext(), media.uri, viewModel.replyMessage)
            }
        }
    }

    // Bumped each time the list is asked to scroll to the newest message
    val recomposeTrigger = MutableStateFlow(0)

    /**
     * Bottom-panel state for the Compose input content. onChatTypeChanged rewrites only its
     * showRequestActions flag.
     */
    val panelState = MutableLiveData(BottomPanelState())

    /**
     * While the unread shortcut is visible the user has scrolled away from the newest messages, so
     * their position is kept instead of jumping.
     */
    fun scrollToBottomIfHidden() {
        val unreadScrollView = binding.unreadScrollView
        if (unreadScrollView.visibility != View.VISIBLE) {
            scrollToLatest()
        }
    }

    /**
     * Clears only the popup items and keeps the other menu fields such as messageId and
     * canCustomize. A null state stays null.
     */
    fun clearMessageMenu() {
        val data = messageMenuState()
        val value = data.value
        data.value = value?.copy(items = null)
    }

    /**
     * Bottom sheet with a title, a description and two destructive buttons. "Unfriend" calls
     * unfriend(false); "unfriend and report" calls unfriend(true). Cancel comes from the shared
     * cancel group.
     */
    fun showUnfriendSheet(view: View) {
        // An empty name goes into the title when the target user has not loaded yet.
        val name = viewModel.targetUser.value?.username ?: ""
        val title = getString(WordingR.string.chat_unfriend_menu_title, name)
        val gray = BaseR.color.gray_04
        val error = BaseR.color.sematic_error
        val items = arrayOf<BottomAction.CellItem>(
            BottomAction.TextCell(0, title, fontWeight = 600, textColor = colorOf(gray), bottomPaddingDp = 0),
            BottomAction.TextCell(
                0,
                getString(WordingR.string.chat_unfriend_menu_desc),
                textColor = colorOf(gray),
                topPaddingDp = 4,
            ),
            BottomAction.ButtonCell(
                BaseR.id.action_unfriend,
                getString(WordingR.string.unfriend),
                textColor = colorOf(error),
            ),
            BottomAction.ButtonCell(
                BaseR.id.action_unfriend_report,
                getString(WordingR.string.unfriend_and_report),
                textColor = colorOf(error),
            ),
        )
        val groups = arrayOf(
            BottomAction.ActionGroup(items),
            BottomAction.createCancelGroup(requireContext()),
        )
        // Any other click, including cancel, leaves the friendship unchanged.
        val action = BottomAction.newInstance(groups, clickListener = { v: View ->
            if (v.id == BaseR.id.action_unfriend) {
                viewModel.unfriend(false)
            } else if (v.id == BaseR.id.action_unfriend_report) {
                viewModel.unfriend(true)
            }
        })
        action.show(parentFragmentManager, "BottomAction")
    }

    /**
     * Height of the activity's ad container. It is subtracted from the keyboard height so that
     * space is not padded twice. The result is 0 when the host is not a BaseActivity or has no
     * container.
     */
    fun bottomBarHeight(): Int {
        val activity = activity as? BaseActivity
        return activity?.adContainer?.measuredHeight ?: 0
    }

    /**
     * Adds the banner on first call only. Each call then makes it visible and resets its text, and
     * a tap opens the app-update flow.
     */
    fun showUnsupportedBanner() {
        if (unsupportedView == null) {
            val view = PBDTextView(requireContext())
            view.setBackgroundResource(BaseR.color.content_bg)
            view.textSize = 16f
            view.setTextColor(colorOf(BaseR.color.pbdgreen_04))
            view.setFontWeight(500)
            view.setPadding(20.dp, 12.dp, 20.dp, 12.dp)
            view.setOnClickListener { v -> openAppUpdate(v.context) }
            unsupportedView = view
            // Index 0 puts the banner above the message list inside the container.
            binding.chatListContainer.addView(unsupportedView!!, 0, LinearLayout.LayoutParams(-1, -2))
        }
        unsupportedView!!.visibility = View.VISIBLE
        unsupportedView!!.setText(WordingR.string.chat_unsupported_banner)
    }

    /**
     * Every message-menu read and write in this class goes through this one LiveData.
     */
    fun messageMenuState() = viewModel.menuState

    /**
     * Builds "feeling uneasy" text followed by a bold green clickable phrase. The click ignores
     * the span's string and opens the report picker for the current instant channel. Nothing
     * happens when there is no channel.
     */
    fun buildUneasyReportText(): SpannedString {
        val builder = PBDTextView.SpanBuilder {}
        builder.append(getString(WordingR.string.instant_chat_feeling_uneasy))
        builder.append(" ")
        builder.inSpans(
            RouterURLSpan("", { _: String ->
                val channelId = viewModel.instantChannel?.channelId
                if (channelId != null) {
                    ReportRulesPickerSheet.show(parentFragmentManager, ContentType.INSTANT_CHAT, channelId)
                }
            }),
            TypefaceColorSpan(Typeface.DEFAULT.withWeight(600, false), colorOf(BaseR.color.pbdgreen_04)),
        ) {
            append(getString(WordingR.string.instant_chat_report_them))
        }
        return SpannedString(builder)
    }

    /**
     * Pads the input panel above the keyboard. Each path uses IME height minus bottomBarHeight,
     * clamped at 0. For example, a 900 px keyboard with a 150 px ad bar gives 750 px of padding.
     * The insets callback, the animation progress callback and, on older systems, a layout
     * listener all apply this same formula.
     */
    fun setupKeyboardInsets() {
        var navigationHeight = 0
        disableDefaultImeInsets()
        val binding = binding
        val editText = binding.chatInputPanel.binding.etChatInput
        InsetsObserver(
            view,
            { height: Int -> navigationHeight = height },
            { insets: KeyboardInsets ->
                binding.chatInputPanel.setBottomPadding((insets.heightFor(false) - bottomBarHeight()).coerceAtLeast(0))
                if (insets.imeBottom <= 0) {
                    binding.chatInputPanel.setBottomPadding(0)
                }
            },
            animationCallbackDelegate = ImeDeferringInsetsAnimationCallback(
                onProgress = { height: Int, _: Float ->
                    binding.chatInputPanel.setBottomPadding((height - bottomBarHeight()).coerceAtLeast(0))
                },
                onStart = { _: WindowInsetsAnimationCompat.BoundsCompat -> },
                onEnd = {},
            ),
        )
        // Older system versions do not report IME insets reliably, so watch the visible frame instead
        if (Build.VERSION.SDK_INT <= 29 && !RemoteConfig.getBoolean("disableViewTreeObserver")) {
            // Without an attached activity there is no decor view to measure, so only the insets
            // observer stays active.
            val activity = activity
            if (activity != null) {
                track("startViewTreeObserver")
                val rect = Rect()
                val decorView = activity.window.decorView
                var keyboardShown = false
                val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    decorView.getWindowVisibleDisplayFrame(rect)
                    // Keyboard height is the part of the root view below the visible frame. It
                    // counts as shown above a quarter of the screen: with a 2000 px screen the
                    // threshold is 500, so 1200 visible gives 800 and counts as shown.
                    val height = decorView.rootView.height - rect.bottom
                    val shown = height > screenHeight() / 4
                    // Padding changes only when the shown state flips, so repeated layouts while
                    // the keyboard stays open leave the padding alone.
                    if (keyboardShown != shown) {
                        binding.chatInputPanel.setBottomPadding((height - bottomBarHeight()).coerceAtLeast(0))
                        // On hiding, the padding goes back to zero even if a small height remains,
                        // for example a navigation bar under the threshold.
                        if (height <= 0 || !shown) {
                            binding.chatInputPanel.setBottomPadding(0)
                        }
                    }
                    keyboardShown = shown
                }
                decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                // The listener is attached to the activity's decor view, so it is removed when the
                // view lifecycle is destroyed and does not outlive this fragment's views.
                viewLifecycleOwner.lifecycle.addObserver(
                    LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                        }
                    },
                )
            }
        }
    }

    /**
     * Inflates the warning once and inserts it near the top of the list container, then keeps the
     * list at the newest message unless the user has scrolled away. Every call makes it visible
     * and returns the cached binding.
     */
    fun showBirthYearWarning(): ViewChatBirthYearWaringBinding {
        if (birthYearWarningBinding == null) {
            val b = ViewChatBirthYearWaringBinding.inflate(layoutInflater, binding.chatListContainer, false)
            b.tvBirthAction.setOnClickListener(this)
            binding.chatListContainer.addView(
                b.root,
                if (binding.chatListContainer.childCount > 2) 1 else 0,
                LinearLayout.LayoutParams(-1, -2),
            )
            scrollToBottomIfHidden()
            birthYearWarningBinding = b
        }
        birthYearWarningBinding?.root?.visibility = View.VISIBLE
        return birthYearWarningBinding!!
    }

    /**
     * Creates the heart view once, attached below the top bar at the parent's end. The id lets
     * onClick match R.id.chatHeartProgressView; later calls return the same instance.
     */
    fun obtainHeartProgressView(): HeartProgressView {
        if (heartProgressView == null) {
            val view = HeartProgressView(requireContext())
            view.id = R.id.chatHeartProgressView
            binding.root.addView(
                view,
                ConstraintLayout.LayoutParams(0, 0).apply {
                    topToBottom = R.id.appTopBar
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                },
            )
            heartProgressView = view
            view.setOnClickListener(this)
        }
        return heartProgressView!!
    }

    /**
     * The first call builds the preview with a cancel button and 12 dp of top padding, and places
     * it at index 0 of inputContainer, above the input row. Later calls return the cached view.
     */
    fun obtainReplyContentView(): ChatReplyContentView {
        var view = replyContentView
        if (view == null) {
            view = ChatReplyContentView(requireContext())
            view.showCancelButton()
            view.applyColors(colorOf(BaseR.color.bg_03), colorOf(BaseR.color.gray_01))
            val top = dpToPx(12, view.context)
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            binding.inputContainer.addView(view, 0, LinearLayout.LayoutParams(-1, -2))
            view.onCancel = {
                viewModel.clearReply()
            }
            replyContentView = view
        }
        return view
    }

    /**
     * Bumping the trigger asks the Compose list to scroll. loadLatest also asks the view model to
     * jump to the newest page; passing false only scrolls within what is loaded.
     */
    fun scrollToLatest(loadLatest: Boolean = true) {
        recomposeTrigger.update { it + 1 }
        if (loadLatest) {
            viewModel.jumpToLatest()
        }
    }

    /**
     * Adds the icon to the top bar at most once. Its visibility is decided by the callers.
     */
    fun showCustomizeButton() {
        if (customizeButton != null) {
            return
        }
        val button = binding.appTopBar.addIconButton(
            BaseR.id.actionCustomize,
            BaseR.drawable.ic_customize_chat_pen,
            colorOf(BaseR.color.gray_02),
        )
        customizeButton = button
        button.setOnClickListener(this)
    }

    // True when a group chat is read-only for the current user
    fun isInputLocked(): Boolean {
        // Non-group chats are never locked. A group is locked if the panel is locked, or if a
        // channel is loaded and has no membership for this user. With no channel state, or a null
        // channel, the result is false.
        if (viewModel.chatType.value == ChatType.GROUP) {
            if (!binding.chatInputPanel.isLocked()) {
                val state = viewModel.channelState.value ?: return false
                val channel = state.channel()
                if (channel == null || channel.membership != null) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Chooses the dark or light color set from the system theme on each composition, so a theme
     * change is picked up without rebuilding the fragment.
     */
    fun setupInputBottomCompose() {
        binding.chatInputCompose.setContent {
            CompositionLocalProvider(
                LocalAppColors provides if (isSystemInDarkTheme()) DarkAppColors else AppColors(),
            ) {
                ChatInputBottomContent(fragment = this@ChatFragment)
            }
        }
    }

    /**
     * Switches the screen into instant mode. It sets the title, shows the input, hides the request
     * and extend bars, adds the disconnect pill, and covers the area below the top bar with a
     * StateLayout. It then wires the session timer, heart progress and exit events from
     * InstantChatManager. The text-watcher part runs only when the intent's channel key is an
     * instant channel.
     */
    fun setupInstantMode() {
        val cid = viewModel.intentData?.channelKey ?: ""
        val instant = InstantChatManager
        if (instant.isInstantChannel(cid)) {
            var sent = false
            var hasDefaultText = true
            val editText: TextView = binding.chatInputPanel.binding.etChatInput
            editText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // hasDefaultText turns false the first time the input no longer equals the
                    // default greeting, and it never turns back.
                    override fun afterTextChanged(s: Editable?) {
                        if (hasDefaultText && !sent &&
                            s?.toString() != getText(WordingR.string.instant_chat_default_hi).toString()
                        ) {
                            hasDefaultText = false
                        }
                    }
                },
            )
        }
        // These lines run for every call, whether or not the key matched an instant channel.
        usernameView?.setText(getString(WordingR.string.wonder_chat))
        scrollHelper?.setEnabled(true)
        binding.chatInputPanel.visibility = View.VISIBLE
        acceptRequestBinding?.root?.visibility = View.GONE
        activeExtendBinding?.root?.visibility = View.GONE
        // Creates the red centered pill once: 12 sp text, a leave icon tinted with the error color
        // at 16 dp square, and a tap that opens showExitSheet.
        if (disconnectView == null) {
            val view = PBDTextView(requireContext())
            view.id = R.id.tvDisconnect
            view.textSize = 12f
            view.setText(WordingR.string.common_disconnect)
            val error = BaseR.color.sematic_error
            view.setTextColor(colorOf(error))
            view.gravity = 17
            val icon = ContextCompat.getDrawable(requireContext(), BaseR.drawable.ic_leave)?.mutate()?.apply {
                setTint(colorOf(error))
                setBounds(0, 0, 16.dp, 16.dp)
            }
            view.setCompoundDrawables(null, null, icon, null)
            view.setPadding(10.dp, 6.5.dp, 10.dp, 6.5.dp)
            view.setBackgroundResource(R.drawable.bg_instant_leave)
            binding.appTopBar.addTrailingView(view)
            view.setOnClickListener { showExitSheet() }
            // The margin is set after addTrailingView, because the layout params used are the ones
            // that call assigns.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.marginEnd = 12.dp
            view.layoutParams = params
            disconnectView = view
        }
        // showBgByState lets the window-colored background appear only in states that show it,
        // such as EMPTY when the session ends.
        val stateLayout = StateLayout(requireContext())
        val background = ColorDrawable(colorOf(BaseR.color.window_bg)).mutate()
        stateLayout.background = background
        stateLayout.showBgByState = true
        obtainHeartProgressView()
        disconnectView?.visibility = View.VISIBLE
        heartProgressView?.visibility = View.VISIBLE
        stateLayout.addContentViews(binding.inputContainer, heartProgressView!!)
        binding.root.addView(
            stateLayout,
            ConstraintLayout.LayoutParams(0, 0).apply {
                topToBottom = R.id.appTopBar
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            },
        )
        // Cancels the previous launch so repeated instant setups do not stack coroutines.
        instantJob?.cancel()
        instantJob = launchOnView {
            InstantChatManager.timer.observe(viewLifecycleOwner) { timer ->
                if (timer.endAt != Long.MIN_VALUE) {
                    // Remaining time in whole seconds, clamped at zero. For example, endAt 299 500
                    // ms ahead gives 299 s, inside the warning window; a past endAt gives 0 and
                    // the EMPTY state.
                    val seconds = (timer.endAt - System.currentTimeMillis()).coerceAtLeast(0L) / 1000
                    val countdown = TimeFormat.formatSeconds(seconds)
                    presenceView?.setTextOrGone(countdown)
                    val nextState = if (seconds <= 0L) ViewState.EMPTY else ViewState.NONE
                    // Warn during the last five minutes of the session
                    if (seconds in 1L..300L) {
                        if (timerWarningView == null) {
                            val view = PBDTextView(requireContext())
                            view.setBackgroundResource(BaseR.color.content_bg)
                            view.textSize = 16f
                            view.setTextColor(colorOf(BaseR.color.gray_02))
                            view.setFontWeight(500)
                            view.setPadding(20.dp, 12.dp, 20.dp, 12.dp)
                            timerWarningView = view
                            binding.chatListContainer.addView(timerWarningView!!, 0, LinearLayout.LayoutParams(-1, -2))
                        }
                        // The warning text is rebuilt each tick so the orange bold countdown
                        // matches the subtitle.
                        timerWarningView?.let { view ->
                            val builder = PBDTextView.SpanBuilder {}
                            builder.append(getString(WordingR.string.instant_chat_timer_warning))
                            builder.append(" ")
                            builder.inSpans(
                                TypefaceColorSpan(
                                    timerWarningView!!.typeface.withWeight(600, false),
                                    colorOf(BaseR.color.orange_04),
                                ),
                            ) {
                                append(countdown)
                            }
                            view.text = SpannedString(builder)
                        }
                        timerWarningView?.visibility = View.VISIBLE
                    } else {
                        timerWarningView?.visibility = View.GONE
                    }
                    // The sheet shows only on the move into EMPTY, because currentState is
                    // compared before changeState below. Left ends the session and closes the
                    // screen; right ends it and looks for another match.
                    if (nextState == ViewState.EMPTY && stateLayout.currentState != nextState) {
                        binding.chatInputPanel.disableInput()
                        InstantActionSheet.show(
                            parentFragmentManager,
                            getString(WordingR.string.instant_chat_signal_lost_title),
                            getString(WordingR.string.common_okay_without_sym),
                            getString(WordingR.string.instant_chat_another_wonder),
                            buildUneasyReportText(),
                            onClick = { v: View ->
                                val id = v.id
                                if (id == R.id.tvLeftAction) {
                                    viewModel.leaveInstantChat()
                                    InstantChatManager.endSession(true)
                                    activity?.finish()
                                } else if (id == R.id.tvRightAction) {
                                    InstantChatManager.endSession(true)
                                    viewModel.findAnother()
                                }
                            },
                        )
                    }
                    // Runs after the comparison above, so the next tick sees EMPTY and does not
                    // show the sheet again.
                    stateLayout.changeState(nextState)
                }
            }
        }
        // becameFriends is local to this call, so the friends transition runs at most once per
        // observer registration.
        var becameFriends = false
        var restoreDefaultText = false
        // Progress arrives as 0–100 and is scaled for the view: 45 becomes 0.45. The first value
        // at or above 100 plays the friends animation, clears the input if it still holds the
        // default greeting, hides the disconnect pill and clears the top bar's end views and
        // subtitle.
        instant.progress.observe(viewLifecycleOwner) { progress: Int ->
            heartProgressView?.progress = progress / 100.0f
            if (progress >= 100 && !becameFriends) {
                becameFriends = true
                playBecomeFriendsAnimation()
                if (getText(WordingR.string.instant_chat_default_hi).toString() ==
                    binding.chatInputPanel.binding.etChatInput.text?.toString()
                ) {
                    binding.chatInputPanel.binding.etChatInput.setText("")
                }
                disconnectView?.visibility = View.GONE
                binding.appTopBar.clearEndViews()
                presenceView?.setTextOrGone(null)
            }
            if (restoreDefaultText && progress == 0) {
                val text = binding.chatInputPanel.binding.etChatInput.text
                if (text.isNullOrEmpty()) {
                    binding.chatInputPanel.binding.etChatInput.setText(getText(WordingR.string.instant_chat_default_hi))
                    restoreDefaultText = false
                }
            }
        }
        // An EXIT event matters only while the chat is still INSTANT and not yet friends. The
        // overlay goes EMPTY. If this user is not leaving and the connection is not RESET, the
        // signal-lost sheet offers leave or find another; otherwise the screen closes directly.
        instant.events.observe(viewLifecycleOwner) { event ->
            if (viewModel.chatType.value == ChatType.INSTANT && event == InstantChatManager.Event.EXIT &&
                !becameFriends
            ) {
                stateLayout.changeState(ViewState.EMPTY)
                if (!viewModel.isLeaving && viewModel.connectionState.value.state != ViewState.RESET) {
                    InstantActionSheet.show(
                        parentFragmentManager,
                        getString(WordingR.string.instant_chat_signal_lost_title),
                        getString(WordingR.string.common_okay_without_sym),
                        getString(WordingR.string.instant_chat_another_wonder),
                        buildUneasyReportText(),
                        onClick = { v: View ->
                            val id = v.id
                            if (id == R.id.tvLeftAction) {
                                viewModel.leaveInstantChat()
                                InstantChatManager.endSession(true)
                                activity?.finish()
                            } else if (id == R.id.tvRightAction) {
                                InstantChatManager.endSession(true)
                                viewModel.findAnother()
                            }
                        },
                    )
                } else {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Only the first banner matters. A BirthYearBanner shows the warning; any other first banner,
     * or none, hides it. Emissions while below STARTED are skipped, and errors are caught so the
     * collection continues.
     */
    fun observeBanners() {
        launchBlock {
            val lifecycle = lifecycle
            viewModel.banners
                .onEach { banners ->
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        if (banners?.firstOrNull() is BirthYearBanner) {
                            showBirthYearWarning()
                        } else {
                            birthYearWarningBinding?.root?.visibility = View.GONE
                        }
                    }
                }
                .catchErrors()
                .collect()
        }
    }

    /**
     * A received request is accepted. A sent request opens the premium paywall and records
     * "upgrade_one_request" as its source. A sent super request tracks the click and resends it
     * for the loaded channel. A null type does nothing.
     */
    fun onRequestItemClick(item: MessageModel.EmojiBanner) {
        when (item.type) {
            MessageModel.EmojiBanner.Type.ReceivedReq -> viewModel.acceptRequest()
            MessageModel.EmojiBanner.Type.SentReq -> {
                BillingSubscriberFragment.show(parentFragmentManager, Premium100VisibleRequest())
                Track.markPaywallSource("upgrade_one_request")
            }
            MessageModel.EmojiBanner.Type.SentReqSupper -> {
                val channelId = viewModel.channelState.value?.channelId
                if (channelId != null) {
                    track("chatSuperClick")
                    viewModel.sendSuperRequest(channelId)
                }
            }
            null -> Unit
        }
    }

    /**
     * In groups the tap opens a user card, unless the chat is read-only for this user or has no
     * group id. In other chats it opens the sender's profile, except for system messages.
     */
    fun onAvatarClick(item: MessageModel.MessageItem) {
        if (viewModel.chatType.value == ChatType.GROUP) {
            if (isInputLocked()) {
                return
            }
            val fm = parentFragmentManager
            val groupId = viewModel.groupId ?: return
            val user = item.message.user
            ChatUserCardSheet.show(
                fm,
                groupId,
                BasicUser(user.id, user.name, user.image),
            )
        } else {
            if (item.isSystem) {
                return
            }
            Router.toUser(item.message.user.id)
        }
    }

    /**
     * Re-applies the keyboard padding from the activity's current IME insets. The padding changes
     * only when the IME bottom exceeds the navigation-bar height, so a nav-bar-only inset of, say,
     * 130 px against a 130 px bar is ignored. The cast requires the host to be a BaseActivity.
     */
    fun applyImeInsets() {
        if (view != null) {
            val activity = requireActivity() as BaseActivity
            val bottom = activity.insetsObserver?.getImeInsets()?.bottom ?: 0
            if (bottom > getNavBarHeight() && bottom > 0) {
                binding.chatInputPanel.setBottomPadding((bottom - bottomBarHeight()).coerceAtLeast(0))
            }
        }
    }

    fun setupInputListeners() {
        // Mention suggestions run only in groups where the user can write. Each one runs in a
        // view-scoped coroutine given the group id, the current text and the cursor position.
        binding.chatInputPanel.onInputMention = { text: CharSequence, position: Int ->
            val groupId = viewModel.channelState.value?.groupId()
            if (groupId != null && !isInputLocked()) {
                launchOnView {
                    MentionInsertCoroutine(this@ChatFragment, groupId, text, position).run()
                }
            }
        }
        val editText = binding.chatInputPanel.binding.etChatInput
        // Every Editable the field creates is wrapped with a span watcher limited to MentionSpan
        // instances, which hands them to MentionSpanRemover for this field.
        editText.setEditableFactory(SpanEditableFactory(SpanWatcher(MentionSpanRemover(editText)) { it is MentionSpan }))
        // Pasted or dropped content of the listed image MIME types goes to uriListener, which
        // sends it as an image.
        ViewCompat.setOnReceiveContentListener(editText, ImagePasteHandler.MIME_TYPES, uriListener)
    }

    /**
     * Adds the first reaction from ReactionType.getNames() with score 1 and an empty url extra.
     * Unlike onReactionClick it always passes false to toggleReaction, whatever reactions the user
     * already has. Read-only group members cannot react.
     */
    fun sendDefaultReaction(item: MessageModel.MessageItem) {
        if (isInputLocked()) {
            return
        }
        val reaction = Reaction(
            messageId = item.message.id,
            type = ReactionType.getNames().first(),
            score = 1,
            extraData = mutableMapOf("url" to ""),
        )
        viewModel.toggleReaction(reaction, false)
    }

    /**
     * Opens the long-press menu only for live messages, when the view model allows menus and the
     * user may write in group chats. Otherwise it clears the menu. The chosen items and the
     * message id go into menuState, from which the popup is drawn.
     */
    fun showMessageMenu(item: MessageModel.MessageItem, view: View) {
        if (!item.message.isDeleted() && viewModel.menuEnabled &&
            (viewModel.chatType.value != ChatType.GROUP || !isInputLocked())
        ) {
            // Roles are compared against the role strings of GroupRole, so a missing role matches
            // neither.
            val isAdmin = viewModel.myRole == GroupRole.Admin.role
            val isMod = viewModel.myRole == GroupRole.Mod.role
            val gray = BaseR.color.gray_01
            val error = BaseR.color.sematic_error
            val reply = ActionPopup.Menu(
                BaseR.id.common_reply,
                getString(WordingR.string.common_reply),
                R.drawable.ic_action_comment,
                colorOf(gray),
                0,
            )
            val copy = ActionPopup.Menu(
                BaseR.id.common_copy,
                getString(WordingR.string.common_copy),
                R.drawable.ic_action_copy,
                colorOf(gray),
                dpToPx(1, context),
            )
            val translate = ActionPopup.Menu(
                BaseR.id.common_translate,
                getString(WordingR.string.chat_action_translate),
                BaseR.drawable.ic_translate,
                colorOf(gray),
                dpToPx(1, context),
            )
            val report = ActionPopup.Menu(
                BaseR.id.common_report,
                getString(WordingR.string.chat_report_block),
                BaseR.drawable.ic_flag,
                colorOf(error),
                dpToPx(10, context),
            )
            val delete = ActionPopup.Menu(
                BaseR.id.common_delete,
                getString(WordingR.string.common_delete),
                R.drawable.ic_action_delete,
                colorOf(error),
                dpToPx(10, context),
            )
            val remove = ActionPopup.Menu(
                R.id.chat_remove_user,
                getString(WordingR.string.chat_admin_remove_user),
                BaseR.drawable.ic_user_remove,
                colorOf(error),
                dpToPx(10, context),
            )
            val ban = ActionPopup.Menu(
                R.id.chat_ban_user,
                getString(WordingR.string.chat_admin_ban_user),
                BaseR.drawable.ic_ignore,
                colorOf(error),
                dpToPx(1, context),
            )
            // Reply and copy are always offered. Translate appears only for messageType 0 and
            // report only for others' messages. Delete appears for own messages or for admins and
            // mods. Remove and ban appear only for admins on others' messages. A mod long-pressing
            // someone else's text message gets reply, copy, translate, report and delete.
            val list = listOfNotNull(
                reply,
                copy,
                if (item.messageType != 0) null else translate,
                if (item.isOwn) null else report,
                if (!item.isOwn && !isAdmin && !isMod) null else delete,
                if (!isAdmin || item.isOwn) null else remove,
                if (!isAdmin || item.isOwn) null else ban,
            )
            val data = messageMenuState()
            val value = data.value
            // With no menu state yet, copy is not called and no menu appears.
            data.value = value?.copy(items = list, messageId = item.message.id)
            return
        }
        val data = messageMenuState()
        val value = data.value
        data.value = value?.copy(items = null)
    }

    /**
     * Checks run in order and the first match wins. Type 2147483646 is ignored. Type 5 previews
     * the award gift. Failed messages offer deletion when undeliverable, or are resent. Link
     * messages route to their URL. Everything else not deleted falls through to an image preview.
     */
    fun onMessageClick(item: MessageModel.MessageItem) {
        if (item.messageType == 2147483646) {
            return
        }
        if (item.messageType == 5) {
            val award = parseAwardMessage(item.message)?.gift
            if (award != null) {
                AwardPreviewDialog(requireContext(), award).show()
            }
            return
        }
        if (item.isFailed) {
            if (viewModel.isUndeliverable) {
                showDeliveryFailedDialog()
                return
            }
            viewModel.resend(requireContext(), item)
            return
        }
        if (item.messageType == 2) {
            val attachment = item.message.attachments.firstOrNull { it.isLink() }
            // ogUrl is preferred over titleLink. If the link attachment has neither, or there is
            // none, the tap falls through to the image-preview check.
            if (attachment != null) {
                val ogUrl = attachment.ogUrl
                if (ogUrl != null) {
                    Router.tryRoute(ogUrl)
                    return
                }
                val titleLink = attachment.titleLink
                if (titleLink != null) {
                    Router.tryRoute(titleLink)
                    return
                }
            }
        } else if (item.messageType == 2147483637) {
            val url = item.message.linkUrl() ?: return
            // This branch does not return after routing, so a message of this type with a preview
            // image also opens the image viewer.
            Router.tryRoute(url)
        }
        if (!item.message.isDeleted()) {
            // runCatching is inline, so this return exits onMessageClick. Exceptions from building
            // the preview or launching the viewer are only logged.
            runCatching {
                val image = item.message.previewImage()
                if (image != null) {
                    ImagesPreviewActivity.launch(requireContext(), null, listOf(image), 0, item.message.id)
                    return
                }
            }.exceptionOrNull()?.logError()
        }
    }

    /**
     * Adds the more icon once. onChatTypeChanged decides whether it is shown.
     */
    fun showMoreButton() {
        if (moreButton != null) {
            return
        }
        val button = binding.appTopBar.addIconButton(
            BaseR.id.appTopBarMore,
            BaseR.drawable.ic_more,
            colorOf(BaseR.color.gray_02),
        )
        moreButton = button
        button.setOnClickListener(this)
    }

    /**
     * Copy, reply and translate act at once. Delete, remove and ban first open a confirmation
     * dialog, and only its confirm button calls the view model. Report opens the report-and-block
     * sheet.
     */
    fun onMessageMenuItemClick(menuItem: ActionPopup.Menu, item: MessageModel.MessageItem) {
        when (menuItem.id) {
            BaseR.id.common_report -> showReportSheet(item.message)
            BaseR.id.common_copy -> item.message.copyText(requireContext())
            BaseR.id.common_delete -> {
                val alert = CommonDialog(
                    requireContext(),
                    getString(WordingR.string.chat_delete_msg_alert_title),
                    getString(WordingR.string.chat_delete_msg_alert_content),
                    buttonListener = { v: View ->
                        if (v.id == BaseR.id.common_ok) {
                            viewModel.deleteMessage(item.message)
                        }
                    },
                )
                alert.setButtons(
                    arrayOf(
                        CommonDialog.DialogButton(
                            BaseR.id.common_ok,
                            getString(WordingR.string.chat_delete_msg_confirm_text),
                            colorOf(BaseR.color.sematic_error),
                        ),
                        CommonDialog.cancelButton(),
                    ),
                    false,
                ).show()
            }
            BaseR.id.common_reply -> viewModel.setReply(item.message)
            BaseR.id.common_translate -> viewModel.translate(item)
            R.id.chat_remove_user -> {
                val alert = CommonDialog(
                    requireContext(),
                    getString(WordingR.string.chat_admin_remove_user_alert_title),
                    getString(WordingR.string.chat_admin_remove_user_alert_subtitle),
                    buttonListener = { v: View ->
                        if (v.id == BaseR.id.common_ok) {
                            viewModel.removeUser(item.message)
                        }
                    },
                )
                alert.setButtons(
                    arrayOf(
                        CommonDialog.DialogButton(
                            BaseR.id.common_ok,
                            getString(WordingR.string.common_remove),
                            colorOf(BaseR.color.sematic_error),
                        ),
                        CommonDialog.cancelButton(),
                    ),
                    false,
                ).show()
            }
            R.id.chat_ban_user -> {
                val alert = CommonDialog(
                    requireContext(),
                    getString(WordingR.string.chat_admin_ban_user_alert_title),
                    getString(WordingR.string.chat_admin_ban_user_alert_subtitle),
                    buttonListener = { v: View ->
                        if (v.id == BaseR.id.common_ok) {
                            viewModel.banUser(item.message)
                        }
                    },
                )
                alert.setButtons(
                    arrayOf(
                        CommonDialog.DialogButton(
                            BaseR.id.common_ok,
                            getString(WordingR.string.common_ban),
                            colorOf(BaseR.color.sematic_error),
                        ),
                        CommonDialog.cancelButton(),
                    ),
                    false,
                ).show()
            }
        }
    }

    /**
     * Shows the permission guide wired to requestPermissionLauncher. It does nothing once the
     * fragment is detached.
     */
    fun requestPermission() {
        val context = context ?: return
        PermissionRequester.showGuide(context, null, requestPermissionLauncher)
    }

    /**
     * Consumes the long press only for message rows of ChatMassageAdapter. Other adapters or row
     * kinds return false so the default handling continues.
     */
    override fun onItemLongClick(adapter: BaseAdapter<*>, view: View, position: Int): Boolean {
        if (adapter is ChatMassageAdapter) {
            val item = adapter.getItem(position) as MessageListItem
            if (item is MessageModel.MessageItem) {
                showMessageMenu(item, view)
                return true
            }
        }
        return false
    }

    /**
     * In a group the award targets an empty user id and the group id is passed along. In a private
     * chat it targets the other user and returns if that user has not loaded. The scene is
     * "group_chat" or "private_chat" by the same group-id test.
     */
    fun showAwardsSheet() {
        val fm = parentFragmentManager
        val type = ContentType.USER
        val groupId: CharSequence? = viewModel.groupId
        val targetId: String
        if (groupId != null && groupId.length != 0) {
            targetId = ""
        } else {
            targetId = viewModel.targetUser.value?.userId ?: return
        }
        val currentGroupId = viewModel.groupId
        val sourceGroupId: CharSequence? = viewModel.groupId
        AwardsConsumeSheet.show(
            fm,
            type,
            targetId,
            null,
            currentGroupId,
            scene = if (sourceGroupId != null && sourceGroupId.length != 0) "group_chat" else "private_chat",
        )
    }

    /**
     * Runs once per view. It stops group handling, disables input and lays a window-colored
     * overlay over everything below the top bar. The overlay's empty view explains the ban and
     * offers to delete the channel, which then closes the screen.
     */
    fun showBannedLayout() {
        if (bannedLayout == null) {
            groupController.release()
            binding.chatInputPanel.disableInput()
            val layout = StateLayout(requireContext())
            bannedLayout = layout
            // Swallows clicks so the chat below stays unreachable
            layout.setOnClickListener { }
            layout.setBackgroundResource(BaseR.color.window_bg)
            // A high elevation keeps the overlay above later siblings such as the prompts view or
            // the heart view.
            layout.translationZ = dpToPxF(102, requireContext())
            layout.setGravityAndTopOffset(17)
            layout.setEmptyBinding { v: View ->
                val emptyView = v as EmptyView
                emptyView.setText(getString(WordingR.string.chat_banned_from_group_tip))
                val action = getString(WordingR.string.chat_bannnd_from_group_delete_action).uppercase(Locale.ROOT)
                emptyView.showAction(action).setOnClickListener {
                    launchOnView {
                        viewModel.deleteChannel()
                        activity?.finish()
                    }
                }
            }
            binding.root.addView(
                layout,
                ConstraintLayout.LayoutParams(0, 0).apply {
                    topToBottom = R.id.appTopBar
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                },
            )
        }
    }

    /**
     * Secondary action on a request banner. Received requests are declined and sent ones
     * cancelled; a super request is sent again for the loaded channel.
     */
    fun onRequestActionClick(item: MessageModel.EmojiBanner) {
        when (item.type) {
            MessageModel.EmojiBanner.Type.ReceivedReq -> viewModel.declineRequest()
            MessageModel.EmojiBanner.Type.SentReq -> viewModel.cancelRequest()
            MessageModel.EmojiBanner.Type.SentReqSupper -> {
                val channelId = viewModel.channelState.value?.channelId
                if (channelId != null) {
                    viewModel.sendSuperRequest(channelId)
                }
            }
            null -> Unit
        }
    }

    /**
     * Hands the intent to viewModel.init and stops if init returns false. The view-dependent steps
     * run only while a view exists. switchChat is passed through to init unchanged.
     */
    fun bindIntentData(chatIntentData: ChatIntentData, switchChat: Boolean = false) {
        if (!viewModel.init(requireContext(), viewLifecycleOwner, chatIntentData, switchChat)) {
            return
        }
        if (view != null) {
            if (chatIntentData.resolveProviderChatType() == ChatType.GROUP) {
                val groupId: CharSequence? = chatIntentData.groupID
                // A group chat with a non-empty group id gets no extra input actions row.
                if (groupId != null && groupId.length != 0) {
                    binding.chatInputPanel.actionsLayoutEnable = false
                }
            }
            val title = chatIntentData.title
            if (title != null) {
                usernameView?.setText(title)
            }
            val subtitle = chatIntentData.subtitle
            if (subtitle != null) {
                presenceView?.setTextOrGone(subtitle)
            }
            // With no message to scroll to, the state layout fades its content in. A jump target
            // shows it without the fade.
            binding.stateLayout.showByFadeOut = viewModel.scrollToMessage.value == null
            val progress = chatIntentData.heartProgress
            if (progress != null) {
                val view = obtainHeartProgressView()
                view.visibility = View.VISIBLE
                // Intent progress is used as given, without the divide-by-100 that the instant
                // progress observer applies.
                view.progress = progress.toFloat()
            } else {
                // Instant chats keep their heart view even without intent progress, because
                // setupInstantMode drives it.
                if (chatIntentData.providerChatType != ChatType.INSTANT) {
                    heartProgressView?.visibility = View.GONE
                }
            }
            if (chatIntentData.resolveProviderChatType() == ChatType.INSTANT) {
                val user = chatIntentData.targetUser
                if (user == null || !UserContext.isCurrentUser(user.id)) {
                    // The guide sheet shows only until the "instantChatGuideDone" flag is set, and
                    // never when the target user is the current user. It receives the target's
                    // picture URL as "shareUrl".
                    if (!Prefs.getBoolean("instantChatGuideDone")) {
                        val sheet = InstantChatGuideSheet()
                        val bundle = Bundle()
                        bundle.putString("shareUrl", chatIntentData.targetUser?.image?.picURL)
                        sheet.arguments = bundle
                        sheet.show(parentFragmentManager, "InstantChatGuideSheet")
                    }
                }
            }
        }
    }

    /**
     * Two buttons: delete removes the channel and closes the screen, OK only dismisses.
     */
    fun showDeliveryFailedDialog() {
        val alert = CommonDialog(
            requireContext(),
            getString(WordingR.string.chat_message_not_deliverd_title),
            getString(WordingR.string.chat_message_not_deliverd_content),
            buttonListener = { v: View ->
                if (v.id == BaseR.id.common_delete) {
                    launchOnView {
                        viewModel.deleteChannel()
                        activity?.finish()
                    }
                }
            },
        )
        val bubble = BaseR.color.bubble
        val delete = CommonDialog.DialogButton(
            BaseR.id.common_delete,
            getString(WordingR.string.chat_delete_channel),
            colorOf(bubble),
        )
        alert.setButtons(
            arrayOf(
                delete,
                CommonDialog.DialogButton(BaseR.id.common_ok, getString(WordingR.string.common_ok), colorOf(bubble)),
            ),
            false,
        ).show()
    }

    /**
     * Toggles the tapped reaction. The second argument is true when one of the user's own
     * reactions already has the same key, so for example tapping a heart the user already sent
     * passes true.
     */
    fun onReactionClick(reactionType: ReactionType, item: MessageModel.MessageItem) {
        val reaction = Reaction(
            messageId = item.message.id,
            type = reactionType.key,
            score = 1,
            extraData = mutableMapOf("url" to reactionType.url),
        )
        val model = viewModel
        val ownReactions = item.message.ownReactions
        model.toggleReaction(reaction, ownReactions.any { it.type == reactionType.key })
    }

    /**
     * Reports the click to the view model and tracking, then opens coin recharge for the
     * read-receipt usage with this message id.
     */
    fun onReadReceiptClick(item: MessageModel.ReadReceiptItem) {
        viewModel.onReadReceiptClick(item, "chatRead")
        track("readReceiptPromptClick")
        Router.showRechargeCoin(CoinUsage.ChatRead.key, item.messageId, "chatRead")
    }

    /**
     * The first item is unmute when the channel is muted and mute otherwise; a null muted flag
     * counts as unmuted. Unfriend, report, block and delete follow. Clicks go to onMoreMenuClick
     * with the more button as anchor.
     */
    fun showMoreMenu(view: View) {
        val context = view.context
        val popup = ActionPopup(context)
        val list = buildList {
            val muted = viewModel.channelState.value?.muted
            if (muted == true) {
                add(
                    ActionPopup.Menu(
                        BaseR.id.common_unmute,
                        context.getString(WordingR.string.chat_channel_unmute),
                        R.drawable.ic_unmute,
                        requireContext().colorOf(BaseR.color.gray_02),
                    ),
                )
            } else {
                add(
                    ActionPopup.Menu(
                        BaseR.id.common_mute,
                        context.getString(WordingR.string.chat_channel_mute),
                        R.drawable.ic_muet_24,
                        requireContext().colorOf(BaseR.color.gray_02),
                    ),
                )
            }
            val gray = BaseR.color.gray_02
            add(
                ActionPopup.Menu(
                    BaseR.id.action_unfriend,
                    context.getString(WordingR.string.unfriend),
                    BaseR.drawable.ic_user_x_line,
                    requireContext().colorOf(gray),
                    dpToPx(10, context),
                ),
            )
            add(
                ActionPopup.Menu(
                    BaseR.id.common_report,
                    context.getString(WordingR.string.common_report),
                    BaseR.drawable.ic_flag,
                    requireContext().colorOf(gray),
                    dpToPx(1, context),
                ),
            )
            add(
                ActionPopup.Menu(
                    BaseR.id.common_block,
                    context.getString(WordingR.string.common_block),
                    BaseR.drawable.ic_ignore,
                    requireContext().colorOf(gray),
                    dpToPx(1, context),
                ),
            )
            add(
                ActionPopup.Menu(
                    BaseR.id.common_delete,
                    context.getString(WordingR.string.common_delete),
                    BaseR.drawable.ic_delete_bin,
                    requireContext().colorOf(BaseR.color.sematic_error),
                    dpToPx(1, context),
                ),
            )
        }
        popup.showMenus(list, listener = { v: View -> onMoreMenuClick(view, v) })
            .showAt(view, y = 12.dp)
    }

    /**
     * Block and delete ask for confirmation first. Report needs a loaded target user id. Mute,
     * unmute and translate toggles go straight to the view model, and unfriend opens its own
     * sheet.
     */
    private fun onMoreMenuClick(anchor: View, v: View) {
        val id = v.id
        if (id == BaseR.id.common_block) {
            val alert = CommonDialog(
                requireContext(),
                getString(WordingR.string.chat_block_user_alert_confirm_title),
                getString(WordingR.string.chat_block_user_alert_confirm_content),
                buttonListener = { button: View ->
                    if (button.id == BaseR.id.common_ok) {
                        viewModel.blockUser()
                    }
                },
            )
            alert.setButtons(
                arrayOf(
                    CommonDialog.DialogButton(
                        BaseR.id.common_ok,
                        getString(WordingR.string.chat_report_block_now),
                        colorOf(BaseR.color.sematic_error),
                        true,
                    ),
                    CommonDialog.cancelButton(),
                ),
                false,
            ).show()
        } else if (id == BaseR.id.common_report) {
            val fm = parentFragmentManager
            val userId = viewModel.targetUser.value?.userId
            if (userId != null) {
                ReportRulesPickerSheet.show(fm, ContentType.USER, userId)
            }
        } else if (id == BaseR.id.common_delete) {
            val items = arrayOf<BottomAction.CellItem>(
                BottomAction.TextCell(0, getString(WordingR.string.profile_story_delete_confirm_title)),
                BottomAction.ButtonCell(
                    CommonR.id.tvConfirm,
                    getString(WordingR.string.common_continue),
                    textColor = colorOf(BaseR.color.sematic_error),
                ),
            )
            val group = BottomAction.ActionGroup(items)
            val action = BottomAction.newInstance(
                arrayOf(group, BottomAction.createCancelGroup(requireContext())),
                clickListener = { button: View ->
                    if (button.id == CommonR.id.tvConfirm) {
                        // invokeOnCompletion runs whether deleteChannel finished, threw or was
                        // cancelled.
                        launchOnView {
                            viewModel.deleteChannel()
                        }.invokeOnCompletion { e ->
                            e?.logError()
                            activity?.finish()
                        }
                        // The activity finishes once the delete completes. Its failure is only
                        // logged.
                    }
                },
            )
            action.show(parentFragmentManager, "BottomAction")
        } else if (id == BaseR.id.common_mute) {
            viewModel.setMuted(true)
        } else if (id == BaseR.id.common_unmute) {
            viewModel.setMuted(false)
        } else if (id == R.id.common_disable_translate) {
            viewModel.setTranslateEnabled(false)
        } else if (id == R.id.common_enable_translate) {
            viewModel.setTranslateEnabled(true)
        } else if (id == BaseR.id.action_unfriend) {
            showUnfriendSheet(anchor)
        }
    }

    /**
     * Only action id 1001 with a payload is handled. The payload goes to the view model as a
     * Message; other ids do nothing.
     */
    fun onMessageAction(item: MessageModel.MessageContent) {
        val code = item.action?.id
        if (code != null && code == 1001) {
            val model = viewModel
            val data = item.action?.message
            if (data != null) {
                model.handleMessageAction(data as Message)
            }
        }
    }

    /**
     * Only the right action disconnects. The cancel action just closes the sheet, and the report
     * text below it opens the report picker.
     */
    fun showExitSheet() {
        InstantActionSheet.show(
            parentFragmentManager,
            getString(WordingR.string.instant_chat_exit_confirm_title),
            getString(WordingR.string.common_cancel),
            getString(WordingR.string.common_disconnect),
            buildUneasyReportText(),
            true,
        ) { v: View ->
            if (v.id == R.id.tvRightAction) {
                viewModel.disconnect()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The back button closes the whole activity, not only this fragment.
            BaseR.id.nav_back -> activity?.finish()
            BaseR.id.actionCustomize -> {
                track("chatCustomizeClick")
                Router.toCustomizeChat()
            }
            // Title and cover taps do nothing in instant chats. In groups they open the group-info
            // fragment unless the chat is read-only. Otherwise they open the target's profile once
            // it has loaded.
            R.id.tvChatUsername, R.id.ivChatCover -> {
                if (viewModel.chatType.value == ChatType.INSTANT) {
                    return
                }
                if (viewModel.chatType.value == ChatType.GROUP) {
                    if (isInputLocked()) {
                        return
                    }
                    val groupId = viewModel.channelState.value?.groupId()
                    if (groupId != null) {
                        (activity as? BaseActivity)?.addFragment(ManageGroupInfoFragment.newInstance(groupId), tag = "ManageGroupInfoFragment")
                    }
                    return
                }
                val userId = viewModel.targetUser.value?.userId
                if (userId != null) {
                    Router.toUser(userId)
                }
            }
            R.id.btnNotNow -> showDeclineSheet(view)
            R.id.btnAccept -> viewModel.acceptRequest()
            // Non-premium users get the unlimited-extends paywall. Premium users see loading while
            // extendChannel runs, and it is hidden on completion whether the call succeeded or
            // failed.
            R.id.btnExtend -> {
                if (!getUserContext().isPremium()) {
                    val track = Track
                    track.markPaywallSource("extend_channel")
                    BillingSubscriberFragment.show(parentFragmentManager, PremiumUnlimitedExtends())
                    return
                }
                launchOnView {
                    showLoading()
                    viewModel.extendChannel()
                }.invokeOnCompletion {
                    hideLoading()
                }
            }
            R.id.tvBirthAction -> {
                // Acts on the first banner only: birth year opens the birth confirmation,
                // user-report and abuse banners open the report picker for their user id, and the
                // rules banner opens the rules web page.
                val banner = viewModel.banners.value?.firstOrNull() ?: return
                when (banner) {
                    is BirthYearBanner -> BirthConfirmActivity.start(requireContext())
                    is UserReportBanner, is AbuseBanner -> ReportRulesPickerSheet.show(
                        parentFragmentManager,
                        ContentType.USER,
                        (banner as UserIdHolder).userId,
                    )
                    is RulesBanner -> openWebPage(
                        requireContext(),
                        "https://www.chatapp.example/rules_guidelines#in_app",
                    )
                }
            }
            // Reports the user taken from the intent, not the loaded targetUser.
            R.id.tvReportRequest -> {
                val fm = parentFragmentManager
                val userId = viewModel.intentData?.targetUser?.id
                if (userId != null) {
                    ReportRulesPickerSheet.show(fm, ContentType.USER, userId)
                }
            }
            R.id.chatHeartProgressView -> {
                if (viewModel.chatType.value == ChatType.INSTANT) {
                    return
                }
                // Instant chats ignore the tap. Otherwise the intro opens with the intent
                // progress, or 0.5 when the intent has none.
                val progress = viewModel.intentData?.heartProgress ?: 0.5f
                ShowChatHeartIntroFragment.newInstance(progress)
                    .show(parentFragmentManager, "ShowChatHeartIntroFragment")
            }
            BaseR.id.appTopBarMore -> showMoreMenu(view)
            R.id.ivBarShield -> showSafetySheet()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared player on whatever source it is playing, so voice or music does not
        // continue after the screen is gone.
        PlayerProvider.get().let { player -> player.stop(player.currentSource) }
    }

    override fun onPause() {
        super.onPause()
        // The active id is cleared on pause and set again on resume, so it names this chat only
        // while the fragment is resumed.
        ActiveChatTracker.setActiveCid(null)
    }

    override fun onResume() {
        super.onResume()
        ActiveChatTracker.setActiveCid(viewModel.intentData?.channelKey)
    }

    /**
     * The order matters in a few places. bindIntentData runs before the title views exist. The
     * layout-driven collectors are launched after the views they update. The helper setups and
     * countEnterChat run last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setClickListener(this)
        binding.stateLayout.addContentViews(binding.chatListContainer, binding.unreadScrollView)
        binding.unreadScrollView.setOnClickListener { scrollToLatest() }
        binding.chatInputPanel.binding.etChatInput.hint = "Aa"
        binding.stateLayout.setOnErrorRetryClick { _: View ->
            launchOnView { viewModel.reload() }
        }
        // Without the "chatTargetInfo" argument the screen cannot bind anything, so the activity
        // closes.
        val data = requireArguments().getParcelable<ChatIntentData>("chatTargetInfo")
        if (data == null) {
            activity?.finish()
            return
        }
        bindIntentData(data)
        val tvNavUnread = BadgeView(requireContext())
        val tvUsername = UsernameView(requireContext())
        tvUsername.id = R.id.tvChatUsername
        tvUsername.textView.textSize = 17f
        tvUsername.gravity = 17
        tvUsername.setTextColor(colorOf(BaseR.color.gray_01))
        tvUsername.setOnClickListener(this)
        usernameView = tvUsername
        val tvPresent = PBDTextView(requireContext())
        tvPresent.id = R.id.tvChatUserPresent
        tvPresent.textSize = 10f
        tvPresent.setTextColor(colorOf(BaseR.color.gray_04))
        presenceView = tvPresent
        val typingView = TypingIndicatorAnimationView(requireContext())
        val top = dpToPx(4, context)
        val bottom = dpToPx(4, context)
        typingView.setPadding(typingView.paddingLeft, top, typingView.paddingRight, bottom)
        typingView.visibility = View.GONE
        typingView.setText(getString(WordingR.string.common_input_typing))
        typingView.setColor(colorOf(BaseR.color.pbdgreen_04))
        // The title column stacks the username above a frame that centers the presence text and
        // the typing indicator in the same spot. Only one of them is expected to be visible at a
        // time.
        val titleLayout = LinearLayout(requireContext())
        titleLayout.gravity = 17
        titleLayout.orientation = LinearLayout.VERTICAL
        titleLayout.addView(tvUsername)
        val subtitleLayout = FrameLayout(requireContext())
        subtitleLayout.addView(tvPresent, FrameLayout.LayoutParams(-2, -2).apply { gravity = 17 })
        subtitleLayout.addView(typingView, FrameLayout.LayoutParams(-2, -2).apply { gravity = 17 })
        titleLayout.addView(subtitleLayout)
        // The unread badge sits in a trailing slot the size of a toolbar icon, hidden until
        // unreadTotal reports a count.
        val badgeLayout = FrameLayout(requireContext())
        badgeLayout.id = R.id.tvNavUnreadCount
        badgeLayout.addView(tvNavUnread, FrameLayout.LayoutParams(-2, -2).apply { gravity = 17 })
        binding.appTopBar.addTrailingView(
            badgeLayout,
            resources.getDimensionPixelSize(BaseR.dimen.toolbar_icon_size),
        )
        tvNavUnread.visibility = View.GONE
        tvPresent.visibility = View.GONE
        // A long press on the badge marks every chat read; returning true consumes the press.
        tvNavUnread.setOnLongClickListener {
            viewModel.markAllRead()
            true
        }
        val toolbarHeight = resources.getDimensionPixelSize(BaseR.dimen.toolbar_height)
        titleLayout.layoutParams = ViewGroup.LayoutParams(-2, toolbarHeight)
        binding.appTopBar.addContentView(titleLayout, true)
        binding.chatInputPanel.musicEnable = true
        // Each keystroke notifies the view model. An open tip popup is dismissed unless its
        // options keep it during input.
        binding.chatInputPanel.onTyping = {
            viewModel.onTyping()
            if (scrollHelper?.isShowing() == true) {
                val options = scrollHelper?.options()
                if (options != null && !options.keepOnInput()) {
                    scrollHelper?.dismiss()
                }
            }
        }
        // Sends the text with the current reply target and applies the same tip-popup rule.
        // Returning true reports the send as handled.
        binding.chatInputPanel.onSend = { text: CharSequence ->
            viewModel.sendText(text, viewModel.replyMessage)
            if (scrollHelper?.isShowing() == true) {
                val options = scrollHelper?.options()
                if (options != null && !options.keepOnInput()) {
                    scrollHelper?.dismiss()
                }
            }
            true
        }
        binding.chatInputPanel.onActionClick = { action: String ->
            viewModel.sendAction(action)
        }
        // Uses the same picker configuration as the photo entry of the add-more sheet.
        binding.chatInputPanel.onPickImages = {
            mediaPickerLauncher.launch(matisseConfig(4))
        }
        binding.chatInputPanel.onGifClick = {
            GiphyPickerSheet.show(parentFragmentManager) { giphy ->
                viewModel.sendGif(giphy)
            }
        }
        binding.chatInputPanel.onPickMusic = {
            DeezerMusicPicker.show(parentFragmentManager, null, true) { track ->
                viewModel.sendMusic(track)
            }
        }
        binding.chatInputPanel.onPromptClick = {
            showPromptsView(binding.chatInputPanel.promptActive)
        }
        binding.chatInputPanel.onAwardClick = {
            showAwardsSheet()
        }
        binding.chatInputPanel.onRecordAudioClick = {
            RecoderSheet.show(childFragmentManager, { record ->
                viewModel.sendVoice(record)
            })
        }
        // Opens the add-more sheet only when the panel has at least one action to offer.
        binding.chatInputPanel.onAddMoreClick = {
            val group = binding.chatInputPanel.buildActionGroup().takeIf { it.actions.isNotEmpty() }
            if (group != null) {
                val action = BottomAction.newInstance(
                    arrayOf(group, BottomAction.createCancelGroup(requireContext())),
                    clickListener = { v: View -> onAddMoreClick(v) },
                )
                action.show(parentFragmentManager, "BottomAction")
            }
        }
        // Images the input field receives directly are sent with the current reply target, or
        // dropped if detached.
        binding.chatInputPanel.binding.etChatInput.onInputImageReceived = { uri: Uri, _: Uri? ->
            val context = context
            if (context != null) {
                viewModel.sendImage(context, uri, viewModel.replyMessage)
            }
        }
        launchBlock {
            val lifecycle = lifecycle
            viewModel.targetUser
                .map { target -> if (viewModel.chatType.value == ChatType.INSTANT) null else target }
                .filterNotNull()
                .onEach { target ->
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        tvUsername.setText(target.username)
                    }
                }
                .catchErrors()
                .collect()
        }
        setupKeyboardInsets()
        // Row taps handled through the adapter's listener send the default reaction for message
        // rows only.
        val adapter = ChatMassageAdapter(requireContext())
        adapter.listener = { item: MessageListItem ->
            val messageItem = item as? MessageModel.MessageItem
            if (messageItem != null) {
                sendDefaultReaction(messageItem)
            }
        }
        adapter.setOnItemLongClickListener(this)
        adapter.setOnItemClickListener(this)
        // Passed into the Compose list together with the fragment and the id of the message to
        // scroll to.
        val scrollToBottom = MutableStateFlow(false)
        // Consumes long presses on the top bar so they go no further.
        binding.appTopBar.setOnLongClickListener { true }
        val scrollTarget = viewModel.scrollToMessage.map { it?.id }
        binding.msgList.setContent {
            ChatMessagesContent(scrollToBottom, this@ChatFragment, scrollTarget)
        }
        launchBlock {
            val lifecycle = lifecycle
            // Only a true value while STARTED shows the overlay; a later false does not remove it.
            viewModel.bannedFromGroup
                .onEach { banned ->
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && banned == true) {
                        showBannedLayout()
                    }
                }
                .catchErrors()
                .collect()
        }
        launchBlock {
            val lifecycle = lifecycle
            // The badge shows the count and is hidden at zero.
            viewModel.unreadTotal
                .onEach { count ->
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        tvNavUnread.showCount(count)
                        tvNavUnread.visibility = if (count > 0) View.VISIBLE else View.GONE
                    }
                }
                .catchErrors()
                .collect()
        }
        launchBlock {
            // onChatTypeChanged runs as a side effect of each chatType emission, so it is active
            // only while this collection runs. The combined pair then sets the customize button
            // for one-to-one chats from the menu's canCustomize flag; group and instant chats are
            // skipped.
            combine(
                viewModel.menuState.asFlow(),
                viewModel.chatType.filterNotNull().onEach { type -> onChatTypeChanged(type) },
            ) { menu, type -> menu to type }
                .onEach { (menu, type) ->
                    if (type != ChatType.GROUP && type != ChatType.INSTANT) {
                        customizeButton?.visibility = if (menu?.canCustomize == true) View.VISIBLE else View.GONE
                    }
                }
                .collect()
        }
        launchOnView {
            // The typing indicator follows the connection state's typing flag.
            viewModel.connectionState.filterNotNull()
                .onEach { state ->
                    typingView.visibility = if (state.typing) View.VISIBLE else View.GONE
                }
                .collect()
        }
        launchOnView {
            // Only a true value shows the banner; a later false does not hide it.
            viewModel.unsupportedMessages.collectLatest { unsupported ->
                if (unsupported) {
                    showUnsupportedBanner()
                }
            }
        }
        // The group menu opened over the chat tells it when the user left the group: the chat closes.
        parentFragmentManager.setFragmentResultListener(ManageGroupInfoFragment.RESULT_LEFT, viewLifecycleOwner) { _, _ ->
            launchOnView { LeaveChatCoroutine(this@ChatFragment).run() }
        }
        observeBanners()
        setupInputListeners()
        setupInputBottomCompose()
        countEnterChat()
    }

    /**
     * Maps add-more sheet items to the same actions the input panel's own buttons use: profile
     * selector, photos, voice recorder, music, prompts and GIFs.
     */
    private fun onAddMoreClick(v: View) {
        val id = v.id
        if (id == R.id.input_add_charactor) {
            Router.toProfileSelector()
        } else if (id == R.id.input_add_photo) {
            mediaPickerLauncher.launch(matisseConfig(4))
        } else if (id == R.id.input_add_voice) {
            RecoderSheet.show(childFragmentManager, { record ->
                viewModel.sendVoice(record)
            })
        } else if (id == R.id.input_add_music) {
            DeezerMusicPicker.show(parentFragmentManager, null, true) { track ->
                viewModel.sendMusic(track)
            }
        } else if (id == R.id.input_add_promot) {
            showPromptsView(true)
        } else if (id == R.id.input_add_gif) {
            GiphyPickerSheet.show(parentFragmentManager) { giphy ->
                viewModel.sendGif(giphy)
            }
        }
    }

    /**
     * Fades the heart out and plays a full-area animation below the top bar. The view removes
     * itself from its parent when the animation ends, so a new view is added for each play.
     */
    fun playBecomeFriendsAnimation() {
        heartProgressView?.fadeOutAndGone()
        val lottie = LottieAnimationView(requireContext())
        lottie.imageAssetsFolder = "instant/images"
        lottie.setAnimation("instant/instant_to_friend.json")
        binding.root.addView(
            lottie,
            ConstraintLayout.LayoutParams(0, 0).apply {
                topToBottom = R.id.appTopBar
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            },
        )
        lottie.playAnimation()
        lottie.addAnimatorListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    (lottie.parent as? ViewGroup)?.removeView(lottie)
                }
            },
        )
    }

    /**
     * The first active call loads prompts, builds the picker above inputContainer with 24 dp side
     * margins, and starts collecting prompts into it. Picking a prompt fills the input and closes
     * the picker; shuffle reloads; a swipe closes it. Every call syncs the panel's promptActive
     * flag and animates the picker.
     */
    fun showPromptsView(isActive: Boolean) {
        if (isActive && promptsView == null) {
            viewModel.loadPrompts()
            val view = ChatPromptsView(requireContext(), viewModel = viewModel)
            view.onPromptClick = { text: String ->
                binding.chatInputPanel.setText(text)
                binding.chatInputPanel.promptActive = false
                showPromptsView(false)
            }
            view.onShuffleClick = {
                viewModel.loadPrompts()
            }
            view.onSwipeDismiss = {
                showPromptsView(false)
            }
            binding.root.addView(
                view,
                ConstraintLayout.LayoutParams(0, -2).apply {
                    marginStart = 24.dp
                    marginEnd = marginStart
                    bottomMargin = 12.dp
                    bottomToTop = R.id.inputContainer
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                },
            )
            promptsView = view
            launchOnView {
                viewModel.prompts.collectLatest { prompts ->
                    promptsView?.setPrompts(prompts)
                }
            }
        }
        binding.chatInputPanel.promptActive = isActive
        promptsView?.animateVisibility(isActive)
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
    }

    /**
     * Confirming reports the message. Once the view model reports success, a toast is shown and,
     * outside group chats, the screen closes.
     */
    fun showReportSheet(message: Message) {
        val items = arrayOf<BottomAction.CellItem>(
            BottomAction.TextCell(0, getString(WordingR.string.chat_report_confirm_alert_hint)),
            BottomAction.ButtonCell(
                CommonR.id.tvConfirm,
                getString(WordingR.string.chat_report_block),
                textColor = colorOf(BaseR.color.sematic_error),
            ),
        )
        val groups = arrayOf(
            BottomAction.ActionGroup(items),
            BottomAction.createCancelGroup(requireContext()),
        )
        val action = BottomAction.newInstance(groups, clickListener = { v: View ->
            if (v.id == CommonR.id.tvConfirm) {
                viewModel.reportMessage(message) {
                    AppToast.show(WordingR.string.message_reported)
                    if (viewModel.chatType.value != ChatType.GROUP) {
                        activity?.finish()
                    }
                }
            }
        })
        action.show(parentFragmentManager, "BottomAction")
    }

    /**
     * Only the confirm button declines the request; cancel leaves it pending.
     */
    fun showDeclineSheet(view: View) {
        val items = arrayOf<BottomAction.CellItem>(
            BottomAction.TextCell(0, getString(WordingR.string.chat_request_decline_alert_hint)),
            BottomAction.ButtonCell(
                CommonR.id.tvConfirm,
                getString(WordingR.string.common_continue),
                textColor = colorOf(BaseR.color.sematic_error),
            ),
        )
        val groups = arrayOf(
            BottomAction.ActionGroup(items),
            BottomAction.createCancelGroup(requireContext()),
        )
        val action = BottomAction.newInstance(groups, clickListener = { v: View ->
            if (v.id == CommonR.id.tvConfirm) {
                viewModel.declineRequest()
            }
        })
        action.show(parentFragmentManager, "BottomAction")
    }

    /**
     * Applies a chat type to the whole screen. It sets the expired marker and prompt and award
     * availability, runs the mode setup, and tears down the instant state for any other type. It
     * then updates showRequestActions in panelState and shows the more and customize buttons only
     * for one-to-one chats.
     */
    fun onChatTypeChanged(type: ChatType) {
        usernameView?.setExtraInfo(if (type == ChatType.EXPIRED) getString(WordingR.string.expired_with_brance) else null)
        binding.chatInputPanel.promptEnable = type != ChatType.GROUP
        binding.chatInputPanel.awardEnable = type != ChatType.INSTANT
        when (type) {
            ChatType.GROUP -> groupController.setup()
            ChatType.INSTANT -> setupInstantMode()
            // Expired chats swap the input panel for the extend bar and turn off the tip popup.
            ChatType.EXPIRED -> {
                scrollHelper?.dismiss()
                scrollHelper?.setEnabled(false)
                var extend = activeExtendBinding
                if (extend == null) {
                    extend = ViewChatActiveExtendBinding.inflate(layoutInflater, binding.inputContainer, false).apply {
                        activeExtendBinding = this
                        btnExtend.addPressEffect()
                        binding.inputContainer.addView(root, LinearLayout.LayoutParams(-1, -2))
                        // The extend bar sits at the bottom, so its bottom padding equals the
                        // navigation-bar height.
                        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, getNavBarHeight())
                        btnExtend.setOnClickListener(this@ChatFragment)
                        launchOnView {
                            val lifecycle = lifecycle
                            // The extend button stays disabled while an extend is in progress.
                            viewModel.isExtending.filterNotNull()
                                .onEach { extending ->
                                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                        activeExtendBinding?.btnExtend?.isEnabled = !extending
                                    }
                                }
                                .catchErrors()
                                .collect()
                        }
                    }
                }
                extend.root.visibility = View.VISIBLE
                binding.chatInputPanel.visibility = View.GONE
            }
            else -> {
                scrollHelper?.setEnabled(true)
                binding.chatInputPanel.visibility = View.VISIBLE
                acceptRequestBinding?.root?.visibility = View.GONE
                activeExtendBinding?.root?.visibility = View.GONE
                // For requests the accept bar and input panel trade places with each showAcceptBar
                // value. The bar is inflated on the first true and reused after that.
                if (type == ChatType.REQUEST) {
                    requestJob?.cancel()
                    requestJob = launchOnView {
                        val lifecycle = lifecycle
                        viewModel.showAcceptBar.filterNotNull()
                            .onEach { show ->
                                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                    if (acceptRequestBinding == null && show) {
                                        val request = ViewChatAcceptRequestBinding.inflate(
                                            layoutInflater,
                                            binding.inputContainer,
                                            false,
                                        )
                                        request.btnAccept.setOnClickListener(this@ChatFragment)
                                        request.btnNotNow.setOnClickListener(this@ChatFragment)
                                        request.tvReportRequest.setOnClickListener(this@ChatFragment)
                                        binding.inputContainer.addView(request.root, LinearLayout.LayoutParams(-1, -2))
                                        acceptRequestBinding = request
                                    }
                                    acceptRequestBinding?.root?.visibility = if (show) View.VISIBLE else View.GONE
                                    binding.chatInputPanel.visibility = if (show) View.GONE else View.VISIBLE
                                }
                            }
                            .catchErrors()
                            .collect()
                    }
                }
            }
        }
        // Leaving instant mode cancels the timer coroutine, hides the instant views and removes
        // this view's observers from the instant timer and progress LiveData.
        if (type != ChatType.INSTANT) {
            instantJob?.cancel()
            disconnectView?.visibility = View.GONE
            heartProgressView?.visibility = View.GONE
            val instant = InstantChatManager
            instant.timer.removeObservers(viewLifecycleOwner)
            instant.progress.removeObservers(viewLifecycleOwner)
        }
        val value = panelState.value
        panelState.value = value?.copy(
            showRequestActions = type == ChatType.REQUEST &&
                viewModel.requestPanelStyle == "revised_bottom_panel" &&
                !viewModel.isRequestSender,
        )
        if (type != ChatType.GROUP && type != ChatType.INSTANT) {
            showMoreButton()
            showCustomizeButton()
            val menu = messageMenuState().value
            // The customize icon needs menu state with canCustomize set; a null menu hides it.
            customizeButton?.visibility = if (menu != null && menu.canCustomize) View.VISIBLE else View.GONE
            moreButton?.visibility = View.VISIBLE
        } else {
            customizeButton?.visibility = View.GONE
            moreButton?.visibility = View.GONE
        }
    }

    // Counts chat openings per day; the counter is reset once the day changes
    fun countEnterChat() {
        val prefs = Prefs
        // The reset runs first and the increment after it, so the first opening on a new day
        // stores 1 rather than yesterday's total plus one.
        prefs.runOncePerDay("enterChatTimes") {
            Prefs.putInt("enterChatTimes", 0)
        }
        prefs.putInt("enterChatTimes", prefs.getInt("enterChatTimes") + 1)
    }

    /**
     * Bottom sheet with safety text and three buttons: safety tips, report and block. Clicks are
     * handled by onSafetyActionClick.
     */
    fun showSafetySheet() {
        val error = BaseR.color.sematic_error
        val items = arrayOf<BottomAction.CellItem>(
            BottomAction.TextCell(0, getString(WordingR.string.safety_desc)),
            BottomAction.ButtonCell(
                CommonR.id.tvConfirm,
                getString(WordingR.string.safety_tips),
                textColor = colorOf(BaseR.color.pbdgreen_04),
            ),
            BottomAction.ButtonCell(
                BaseR.id.common_report,
                getString(WordingR.string.common_report),
                textColor = colorOf(error),
            ),
            BottomAction.ButtonCell(
                BaseR.id.common_block,
                getString(WordingR.string.common_block),
                textColor = colorOf(error),
            ),
        )
        val groups = arrayOf(
            BottomAction.ActionGroup(items),
            BottomAction.createCancelGroup(requireContext()),
        )
        val action = BottomAction.newInstance(groups, clickListener = { v: View? -> onSafetyActionClick(v) })
        action.show(parentFragmentManager, "BottomAction")
    }

    /**
     * Tips routes to the safety help page. Block asks for confirmation before blocking. Report
     * needs a loaded target user id and otherwise does nothing.
     */
    private fun onSafetyActionClick(v: View?) {
        val id = v?.id
        if (id == CommonR.id.tvConfirm) {
            Router.tryRoute("https://wiki.chatapp.example/link/1011#bkmrk-page-title")
        } else if (id == BaseR.id.common_block) {
            val alert = CommonDialog(
                requireContext(),
                getString(WordingR.string.chat_block_user_alert_confirm_title),
                getString(WordingR.string.chat_block_user_alert_confirm_content),
                buttonListener = { button: View ->
                    if (button.id == BaseR.id.common_ok) {
                        viewModel.blockUser()
                    }
                },
            )
            alert.setButtons(
                arrayOf(
                    CommonDialog.DialogButton(
                        BaseR.id.common_ok,
                        getString(WordingR.string.chat_report_block_now),
                        colorOf(BaseR.color.sematic_error),
                        true,
                    ),
                    CommonDialog.cancelButton(),
                ),
                false,
            ).show()
        } else if (id == BaseR.id.common_report) {
            val fm = parentFragmentManager
            val userId = viewModel.targetUser.value?.userId
            if (userId != null) {
                ReportRulesPickerSheet.show(fm, ContentType.USER, userId)
            }
        }
    }

    companion object {
        /**
         * The argument key must match the "chatTargetInfo" key that onViewCreated reads, or the
         * screen closes on start.
         */
        fun newInstance(chatIntentData: ChatIntentData): Fragment {
            return ChatFragment().withArgs {
                putParcelable("chatTargetInfo", chatIntentData)
            }
        }

        // What a message row (MessageItem) asks of the screen.
        fun getViewModel(fragment: ChatFragment): ChatViewModel = fragment.viewModel

        fun pickReaction(fragment: ChatFragment, reaction: ReactionType, item: MessageModel.MessageItem) = fragment.onReactionClick(reaction, item)

        /** The list is drawn again (a new token). */
        fun refreshMessages(fragment: ChatFragment) = fragment.viewModel.uiState.update { it.copy(updateToken = System.nanoTime()) }

        fun selectMenuItem(fragment: ChatFragment, menu: ActionPopup.Menu, item: MessageModel.MessageItem) = fragment.onMessageMenuItemClick(menu, item)

        /**
         * Without a row view the menu is anchored to the message list.
         */
        fun longPressMessage(fragment: ChatFragment, item: MessageModel.MessageItem, view: View?) = fragment.showMessageMenu(item, view ?: fragment.binding.msgList)

        /**
         * A swipe sets the reply target, the same as the reply menu item.
         */
        fun swipeMessage(fragment: ChatFragment, item: MessageModel.MessageItem) = fragment.viewModel.setReply(item.message)

        /** A failed message is sent again, as a tap on it does. */
        fun retryMessage(fragment: ChatFragment, item: MessageModel.MessageItem) = fragment.onMessageClick(item)

        /** The message's text is kept on the clipboard. */
        fun bookmarkMessage(fragment: ChatFragment, item: MessageModel.MessageItem) = item.message.copyText(fragment.requireContext())
    }
}

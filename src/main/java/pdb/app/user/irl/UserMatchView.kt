/*
 * A match-info card for one user, showing blurred detail images, a looping stars animation and a
 * personality group. The view acts as its own LifecycleOwner: it is created at construction,
 * started on attach and destroyed on detach. Each attachment gets a new coroutine scope, which is
 * cancelled on detach. Setting userItem also caches that user's personality. Taps on the
 * personality group and on the arrow route through Router and record a tracking event.
 */
package pdb.app.user.irl

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import pdb.app.base.router.Router
import pdb.app.blur.FastBlurEffect
import pdb.app.repo.Personality
import pdb.app.repo.user.UserItem
import pdb.app.user.R
import pdb.app.user.databinding.ViewStoryMatchInfoBinding
import unnamed.JobContexts
import unnamed.MainDispatchers
import unnamed.ScopeNames
import unnamed.dp
import unnamed.roundCornersDefault
import unnamed.track

class UserMatchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Each instance gets its own new job, so cancelling the scope of one attachment leaves the
     * next attachment's scope untouched.
     */
    class ScopeHolder : CoroutineScope {
        override val coroutineContext: CoroutineContext = CoroutineName(ScopeNames.get())
            .plus(JobContexts.newJob())
            .plus(Dispatchers.Main.immediate)
            .plus(MainDispatchers.dispatcher())
    }

    private val lifecycleRegistry = LifecycleRegistry(this)

    private val binding: ViewStoryMatchInfoBinding
    private var personality: Personality? = null
    /** The user whose match info this is; the personality group opens their four-letter personality. */
    var userItem: UserItem? = null
        set(value) {
            field = value
            // The personality is worked out once, when the user is set. A null user clears it.
            personality = value?.fourLetter()
        }

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        LayoutInflater.from(context)
            .inflate(R.layout.view_story_match_info, this, true)
        setBackgroundResource(
            R.drawable.gradient_profile_bottom
        )
        binding = ViewStoryMatchInfoBinding.bind(this)
        binding.labelHobbies.disableTouch = true
        binding.root.minimumHeight = 120.dp

        binding.ivMBTI.roundCornersDefault()
        binding.mbtiGroup.roundCornersDefault()

        // The stars animation loops forever and starts over from the beginning on each cycle.
        binding.mbtiStars.repeatMode = ValueAnimator.RESTART
        binding.mbtiStars.repeatCount = ValueAnimator.INFINITE
        listOf(
            binding.ivBlurHobbies,
            binding.ivBlurEdu,
            binding.ivBlurWork,
            binding.ivBlurBio
        ).forEach {
            it.roundCornersDefault()
            it.setVisualEffect(FastBlurEffect())
            it.setSimpleSize(6f)
        }

        // The handlers receive this view, so they read the personality and user that are current
        // at the time of the tap.
        binding.mbtiGroup.setOnClickListener { onMbtiClick(this, it) }
        binding.ivViewArrow.setOnClickListener { onUserClick(this, it) }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Any scope left over is cancelled before it is replaced, so at most one scope is live at
        // a time.
        coroutineScope?.cancel()
        coroutineScope = ScopeHolder()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // The field keeps the cancelled scope after detach, so coroutines launched on it are
        // cancelled at once until the view is attached again.
        coroutineScope?.cancel()
    }

    var coroutineScope: CoroutineScope? = null
        private set
    var source: Any? = null

    /**
     * The card never consumes touches itself, so they fall through to the views behind it. Its
     * clickable children still handle their own taps.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    var goToVisible = true
        set(value) {
            field = value
            // GONE also removes the arrow from the layout, not just from sight.
            binding.ivViewArrow.setVisibility(
                if (field) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            )
        }

    /** [active]: the match info leads on to the user's page (its arrow shows). */
    fun updateState(active: Boolean) {
        goToVisible = active
    }

    /**
     * isVisible checks only this view's own visibility, not its ancestors'. Being attached is
     * required as well.
     */
    fun isShowing(): Boolean = isVisible && isAttachedToWindow

    companion object {
        private fun onMbtiClick(root: UserMatchView, mbtiGroup: View) {
            // A non-empty jumpLink takes priority and returns early, so in that case no tracking
            // event is sent. Otherwise the personality is opened by its id and "meetMbtiClick" is
            // tracked. With no personality, nothing happens.
            root.personality?.jumpLink?.takeIf { it.isNotEmpty() }?.let {
                Router.tryRoute(Uri.parse(it))
                return@onMbtiClick
            }
            root.personality?.id?.let {
                Router.toPersonality(it, null)
                track("meetMbtiClick")
            }
        }

        private fun onUserClick(root: UserMatchView, button: View) {
            root.userItem?.let {
                Router.toUser(it.id, flag = 1)
                // The tracking block runs with a Bundle as its receiver, so the event carries the
                // user's id under "uid".
                track("meetUserClick") {
                    addUidToBundle(it, this)
                }
            }
        }

        private fun addUidToBundle(item: UserItem, bundle: Bundle) {
            bundle.putString("uid", item.id)
        }
    }
}

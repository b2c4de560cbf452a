/*
 * Inflates the player's user info layout, styles its online badge and cover, and opens the profile
 * for uid when its click area is tapped. The view is its own LifecycleOwner and also holds a
 * coroutine scope, and window attach and detach drive both of them. Attaching moves the lifecycle
 * to STARTED and replaces the scope with a fresh one. Detaching moves the lifecycle to DESTROYED
 * and cancels the scope.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.user.R
import pdb.app.user.databinding.ViewPlayerUserInfoBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.NamedContext
import kotlinx.coroutines.cancel
import unnamed.MainDispatchers.context as defaultContextElement
import unnamed.dpF
import unnamed.getColorCompat
import unnamed.JobContexts.newJob
import unnamed.roundCornersDefault
import unnamed.roundCornersOffsetTop
import unnamed.ScopeNames.get as scopeName
import unnamed.track
import unnamed.withAlpha

class PlayerUserInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : ConstraintLayout(context, attributeSet, style), LifecycleOwner {

    /**
     * Each instance gets a new job, so cancelling one scope leaves the next one unaffected. Work
     * runs on the main thread and is dispatched at once when the caller is already on it.
     */
    class UserInfoCoroutineScope : CoroutineScope {
        override val coroutineContext: CoroutineContext =
            NamedContext(scopeName()) + newJob() + Dispatchers.Main.immediate + defaultContextElement()
    }

    private val lifecycleRegistry = LifecycleRegistry(this as LifecycleOwner)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Cancels any scope left from an earlier attach before replacing it, so each attach period
        // has its own scope.
        coroutineScope?.cancel()
        coroutineScope = UserInfoCoroutineScope()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        coroutineScope?.cancel()
    }

    internal val binding = LayoutInflater.from(context)
        .inflate(R.layout.view_player_user_info, this, true)
        .let { ViewPlayerUserInfoBinding.bind(it) }
        .apply {
            tvOnline.roundCornersDefault()
            tvOnline.setBackgroundColor(
                context.getColorCompat(BaseR.color.other_online).withAlpha(0.1f)
            )
            ivUserCover.roundCornersDefault()
            this@PlayerUserInfoView.roundCornersOffsetTop(24.dpF)
            userClickSpace.setOnClickListener {
                // uid is read at tap time; while it is null, the tap does nothing and no tracking
                // event is sent.
                val userId = uid ?: return@setOnClickListener
                Router.toUser(userId, flag = 1)
                track("meetUserClick") {
                    putString("uid", userId)
                }
            }
        }

    /**
     * Null until the first attach; after a detach it holds a cancelled scope until the next attach
     * replaces it.
     */
    var coroutineScope: CoroutineScope? = null
    var uid: String? = null
    var source: Any? = null

    fun setupClickListener(clickListener: OnClickListener) {
        binding.chemistryView.setOnClickListener(clickListener)
    }
}

/*
 * Hosts one chat screen. Once the user is ready, it turns the launching intent into ChatIntentData
 * and shows a ChatFragment, or routes home when that fails. parseChatIntentData is also reused by
 * onNewIntent to switch the chat shown by the existing fragment. The adContainer's vertical layout
 * changes and the nav bar height feed IME and padding adjustments. The resume and pause callbacks
 * toggle ChatManager's pending-login flag.
 */
package pdb.app.chat

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import pdb.app.base.router.Router
import pdb.app.common.BaseUserActivity
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.ChatUser
import pdb.app.network.bean.Image
import unnamed.ChatManager
import unnamed.LayoutObserverHolder
import unnamed.Logger
import unnamed.applySystemBarStyle as setupSystemBars
import unnamed.showFragment

class ChatActivity : BaseUserActivity(true, false, false, null, true) {
    override fun onUserReady(savedInstanceState: Bundle?) {
        val intent = intent
        val chatIntentData = parseChatIntentData(intent)
        if (chatIntentData != null) {
            val chatFragment = ChatFragment.newInstance(chatIntentData)
            showFragment(chatFragment, tag = null)
        } else {
            // Without valid chat data there is nothing to show, so the user is sent home instead
            // of seeing an empty screen.
            Router.toHome()
            return
        }

    }


    /**
     * Uses the parcelable under "chatTargetInfo" when present; otherwise it builds the data from
     * loose string extras. Both "channelType" and "id" are required: if either is missing, the
     * extra keys are logged and null is returned. A target user is built only when "uid" exists,
     * with an empty name or image as fallback and lastSeen 0. For example, extras with only
     * channelType and id give data whose targetUser is null.
     */
    fun parseChatIntentData(intent: Intent): ChatIntentData? {
        val chatIntentData = intent.getParcelableExtra<ChatIntentData>("chatTargetInfo")
        var intentData = chatIntentData
        if (chatIntentData == null) {
            val uid = intent.getStringExtra("uid")
            val name = intent.getStringExtra("name")
            val idCoverName = intent.getStringExtra("id_cover_name")
            val channelType = intent.getStringExtra("channelType") ?: run {
                Logger.log(msg = "requireChatIntentData require failed: ${intent.extras?.keySet()?.joinToString()}")
                return null
            }
            val id = intent.getStringExtra("id") ?: run {
                Logger.log(msg = "requireChatIntentData require failed: ${intent.extras?.keySet()?.joinToString()}")
                return null
            }
            val token = intent.getStringExtra("token")
            val planeId = intent.getStringExtra("planeId")
            val user = if (uid != null) {
                ChatUser(
                    id = uid,
                    image = Image(idCoverName ?: ""),
                    lastSeen = 0L,
                    name = name ?: ""
                )
            } else {
                null
            }
            val shareContent = intent.getStringExtra("shareContent")
            val shareUrl = intent.getStringExtra("shareUrl")
            val groupId = intent.getStringExtra("groupID")
            intentData = ChatIntentData(
                targetUser = user,
                channelType = channelType,
                channelId = id,
                token = token,
                planeId = planeId,
                shareLink = shareUrl,
                shareContent = shareContent,
                groupID = groupId
            )
        }
        return intentData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate because Android only accepts window feature requests
        // before content is added to the window.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.setSharedElementsUseOverlay(false)
        super.onCreate(savedInstanceState)
        setupSystemBars()
        // On API levels above Q the window neither resizes nor pans for the keyboard, so the
        // layout listener below prompts the fragment to apply IME insets.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        // Let the chat fragment re-adjust when the container's vertical bounds change
        adContainer?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom != bottom || oldTop != top) {
                // Uses the first attached ChatFragment; if there is none, the change is ignored.
                // Horizontal-only changes never reach this point.
                val fragment =
                    supportFragmentManager.fragments.firstOrNull { fragment -> fragment is ChatFragment } as? ChatFragment
                fragment?.applyImeInsets()
            }
        }
    }

    override fun onNavBarHeightChanged(height: Int) {
        super.onNavBarHeightChanged(height)
        adContainer?.apply {
            // The bottom padding is replaced, not added to, so repeated height changes never
            // stack; the other sides are kept.
            setPadding(paddingLeft,
                paddingTop,
                paddingRight,
                height)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An unparseable new intent is ignored here rather than routing home, so the current chat
        // stays open.
        val chatIntentData = parseChatIntentData(intent)
        if (chatIntentData != null) {
            val fragment =
                supportFragmentManager.fragments.firstOrNull { fragment -> fragment is ChatFragment } as? ChatFragment
            fragment?.bindIntentData(chatIntentData, switchChat = true)
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume, so the flag is true only while this screen is in the
        // foreground.
        ChatManager.setPendingLogin(false)
    }

    override fun onResume() {
        super.onResume()
        ChatManager.setPendingLogin(true)
        adContainer?.apply {
            // The container is attached again on every resume, together with this activity.
            LayoutObserverHolder.instance.attach(this@ChatActivity, this)
        }
    }
}

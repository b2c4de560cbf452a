package pdb.app.chat.groups

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import pdb.app.base.ui.BaseActivity
import pdb.app.im.api.ChatIntentData
import pdb.app.wording.R
import unnamed.AnalyticsTracker
import unnamed.ChatManager
import unnamed.GroupChatItem
import unnamed.PdbThemeContent
import unnamed.ProviderChatType
import unnamed.enableEdgeToEdge

class RecommendGroupChatActivity : BaseActivity() {
    private val viewModel by viewModels<RecommendGroupChatViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // This fires once per onCreate, so a configuration change that recreates the activity
        // tracks it again.
        AnalyticsTracker.track("groupChatRecommendClick")

        setContent {
            PdbThemeContent {
                RecommendGroupChatScreen(
                    uiState = viewModel.uiState,
                    onClose = { finish() },
                    onCreateGroup = {
                        startActivity(Intent(this, NewGroupActivity::class.java))
                    },
                    onJoinGroup = {
                        AnalyticsTracker.track("groupChatButtonView")
                        openChat(it)
                    },
                    onChatItemClick = {
                        openChat(it)
                    }
                )
            }
        }
    }

    private fun openChat(item: GroupChatItem) {
        // Member count is formatted for display here, e.g. 42 members becomes "42 members" using
        // the lowercased wording string.
        ChatManager.openChatDefault(
            ChatIntentData(
                channelId = item.channelId,
                channelType = item.channelType,
                chatType = ProviderChatType.GROUP,
                groupId = item.groupId,
                groupName = item.name,
                groupTotalMembers = "${item.memberCount} ${getString(R.string.common_members).lowercase()}",
            )
        )
    }
}

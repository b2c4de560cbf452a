/*
 * Shows a user's award center as a Compose screen, reading the user id, optional name and optional
 * starting tab from the launching intent. A ViewModel-scoped flag makes the award data load happen
 * once, not again on each recreation. The screen's callbacks finish the activity or open the award
 * consume sheet for this user.
 */
package pdb.app.user.award

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import pdb.app.base.ui.BaseActivity
import pdb.app.common.UserContext
import pdb.app.fundation.award.AwardsConsumeSheet
import unnamed.ContentType
import unnamed.PdbTheme
import unnamed.UserAwardCenterScreen
import unnamed.applySystemBarStyle

class UserAwardCenterActivity : BaseActivity() {

    private val viewModel: UserAwardCenterViewModel by viewModels()

    /**
     * Because this flag lives in a ViewModel, it survives configuration changes. onCreate sets it
     * before loading, so rotating the screen reuses the data already in viewModel instead of
     * calling loadAwardCenter again.
     */
    private val loadGuard: LoadGuard by viewModels()

    internal class LoadGuard : ViewModel() {
        var loaded = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "uid" extra is required, and the !! throws if the intent omits it. The "name" and
        // "tabId" extras may be null.
        val uuid = intent.getStringExtra("uid")!!
        val name = intent.getStringExtra("name")
        if (!loadGuard.loaded) {
            loadGuard.loaded = true
            viewModel.loadAwardCenter(uuid, name)
        }
        applySystemBarStyle()
        setContent {
            PdbTheme {
                UserAwardCenterScreen(
                    isCompactWidth = UserContext.isCurrentUser(uuid),
                    viewModel = viewModel,
                    initialTab = intent.getStringExtra("tabId"),
                    onBackClick = { finish() },
                    onAwardMySelfClick = { AwardsConsumeSheet.show(supportFragmentManager, ContentType.USER, uuid, scene = "user_award_wall") }
                )
            }
        }
    }
}

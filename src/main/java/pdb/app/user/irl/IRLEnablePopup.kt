/*
 * Presents a dialog offering to enable IRL, built from an EnableIRLPopup passed in the arguments.
 * show() refuses to open it if the last display, stored per user, was under seven days ago, and
 * onViewCreated records each new display time. Confirming sends the enable request behind a
 * loading indicator, then updates the local config, closes the dialog and routes home. Cancelling
 * only closes it.
 */
package pdb.app.user.irl

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.common.appendUserId
import pdb.app.compose.ComposeAlert
import pdb.app.network.EnableIRLPopup
import pdb.app.network.IRLSettings
import pdb.app.network.UserConfigs
import unnamed.AlertActionContainer
import unnamed.AlertActionTextContent
import coil.compose.AsyncImage
import unnamed.IrlApi
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.requestApi
import unnamed.showUnhandledError
import unnamed.trackEvent

class IRLEnablePopup : ComposeAlert() {
    private val popupData = MutableLiveData<EnableIRLPopup?>(null)

    @Composable
    override fun Content() {
        // Renders nothing until onViewCreated has put the argument into popupData, and nothing at
        // all if the argument is missing.
        val data = popupData.observeAsState().value ?: return
        val buttons = data.confirm
        val cancelButton = data.cancel
        AlertActionContainer(
            content = {
                AsyncImage(
                    model = data.image.picURL,
                    contentDescription = null,
                    modifier = Modifier
                        .height(132.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillHeight,
                )
                Spacer(Modifier.height(24.dp))
                AlertActionTextContent(
                    data.title,
                    data.content
                )
            },
            actionMain = buttons,
            actionSecondary = cancelButton,
            onMain = ::onOpenClick,
            onSecondary = ::onCancelClick
        )
    }

    private fun onOpenClick() {
        trackEvent("openIrlPopClick")
        enableIrl()
    }

    private fun onCancelClick() {
        trackEvent("enableIRLPopupCancelClick")
        dismissAllowingStateLoss()
    }

    private fun enableIrl() {
        // The completion handler runs however the coroutine ends. After a normal finish or a
        // caught failure it gets null and only hides loading; after a cancellation or an uncaught
        // failure it gets that throwable.
        lifecycleScope.launch {
            showLoading()
            // If the request throws, the later steps are skipped and the config stays unchanged;
            // the error is shown through onEnableError.
            try {
                requestApi(IrlApi::class.java) { api ->
                    enableRequest(api)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation of the lifecycle scope is not handled as a request
                // failure.
                throw e
            } catch (e: Exception) {
                onEnableError(e)
                return@launch
            }
            UserContext.configRepository().updateConfigs { old ->
                old.withIrlEnabled()
            }
            hideLoading()
            dismissAllowingStateLoss()
            Router.toHome(600)
        }.invokeOnCompletion {
            onEnableError(it)
        }
    }

    /**
     * Keeps every other setting and only sets enable. When no IRL settings exist yet, it creates
     * them with enable true and canChange false.
     */
    private fun UserConfigs.withIrlEnabled(): UserConfigs = copy(
        irlSettings = irlSettings?.copy(
            enable = true
        ) ?: IRLSettings(
            enable = true,
            canChange = false
        )
    )

    private fun onEnableError(throwable: Throwable?) {
        hideLoading()
        throwable?.let {
            it.showUnhandledError()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the EnableIRLPopup that show() stored under the same key.
        popupData.value = requireArguments().getParcelable("codee")
        trackEvent("openIrlPopShow")
        MmkvStore.putLong(
            appendUserId(
                "enableIRLPopupShowTime"
            ),
            System.currentTimeMillis()
        )
    }

    companion object {
        fun show(
            fm: FragmentManager,
            enableIRLEnablePopup: EnableIRLPopup
        ) {
            val oldTime =
                MmkvStore.getLong(appendUserId("enableIRLPopupShowTime"))
            // Shown at most once every seven days
            if (System.currentTimeMillis() - oldTime < 7 * 24 * 3600 * 1000) return

            val obj = IRLEnablePopup()
            val bundle = Bundle().apply {
                putParcelable("codee", enableIRLEnablePopup)
            }
            obj.arguments = bundle
            // The tag lets the fragment manager find this dialog again.
            obj.show(fm, "IRLEnablePopup")
        }
    }
}

package pdb.app.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import pdb.app.base.ui.FullScreenDialogFragment
import pdb.app.wording.R as WordingR
import unnamed.LoadingDialog

/**
 * A full-screen alert drawn by Compose: the subclass gives its [Content]; [showLoading] and
 * [hideLoading] put a blocking loading dialog over it while it works.
 */
abstract class ComposeAlert : FullScreenDialogFragment() {
    private var loader: LoadingDialog? = null

    @Composable
    abstract fun Content()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { this@ComposeAlert.Content() }
        }

    fun showLoading(content: String = getString(WordingR.string.loading)) {
        val context = context ?: return
        (loader ?: LoadingDialog(context).also { loader = it }).showMessage(content)
    }

    fun hideLoading() {
        loader?.dismissLoading()
    }

    override fun onDestroy() {
        loader?.dispose()
        super.onDestroy()
    }
}

/*
 * Empty-state view shown when permission is missing. It is a full-width CpEmptyView with the
 * permission tips text, a plant illustration sized 240 by 140 dp in rounded pixels, and an action
 * button whose clicks call onAction.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pdb.app.wording.R

internal class NearbyNoPermissionContent(
    private val onAction: () -> Unit,
) {

    @Composable
    fun BoxScope.composeNoPermission() {
        // stringResource needs composition, so both strings are read here and captured by the
        // onCreated lambda.
        val text = stringResource(R.string.nearby_no_permission_tips_v3)
        val actionText = stringResource(R.string.nearby_no_user_empty_action)
        CpEmptyView(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            onCreated = { emptyView ->
                emptyView.img.setImageResource(pdb.app.base.R.drawable.img_plant_empty)
                emptyView.img.setSize(240.dpToPxSystemRounded(), 140.dpToPxSystemRounded())
                emptyView.showAction(actionText).setOnClickListener { onAction.invokeAction() }
            },
        )
    }

    private companion object {
        private fun (() -> Unit).invokeAction() {
            invoke()
        }
    }

}

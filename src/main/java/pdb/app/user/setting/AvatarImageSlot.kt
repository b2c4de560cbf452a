/*
 * Shows the profile avatar from state.avatarImgModel as a 46 dp circle loaded by Coil's
 * AsyncImage, with no content description, or shows the not-added hint when the model is null.
 */
package pdb.app.user.setting

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import unnamed.ProfileSettingState
import unnamed.notAddedHint

class AvatarImageSlot(
    private val state: ProfileSettingState
) {
    @Composable
    fun BoxScope.drawAvatar() {
        val model = state.avatarImgModel
        if (model != null) {
            // Sizing comes before clipping, so the loaded image is cropped to the circle inscribed
            // in the 46 dp square.
            AsyncImage(model = model, contentDescription = null, modifier = Modifier
                .size(46.dp)
                .clip(CircleShape))
        } else {
            notAddedHint()
        }
    }
}

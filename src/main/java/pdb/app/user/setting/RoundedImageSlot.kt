/*
 * Shows state.bgImgModel as a 46 dp image with 8 dp rounded corners through Coil's AsyncImage, or
 * shows the not-added hint when the model is null.
 */
package pdb.app.user.setting

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import unnamed.ProfileSettingState
import unnamed.notAddedHint

class RoundedImageSlot(private val state: ProfileSettingState) {

    @Composable
    fun BoxScope.drawRoundedAvatar() {
        val model = state.bgImgModel
        if (model != null) {
            // The size is the same as in AvatarImageSlot, so both slots take the same space and
            // only the clip shape differs.
            AsyncImage(model = model, contentDescription = null, modifier = Modifier
                .size(46.dp)
                .clip(RoundedCornerShape(8.dp)))
        } else {
            notAddedHint()
        }
    }
}

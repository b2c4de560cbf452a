/*
 * Draws the sticker preview by choosing a composable from the sticker's concrete type, and moves
 * it when the observed LiveData reports selection. Each of the three branches wraps the sticker in
 * a full-size box and an inner box. When selected, the inner box sits at the top centre with 16 dp
 * of top padding; otherwise it is centred with no padding. Any other IInstagramStorySticker type
 * matches no branch and draws nothing.
 */
package pdb.app.profilebase.shareV2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

class StickerContent(private val liveData: LiveData<Boolean>, private val sticker: IInstagramStorySticker) {
    @Composable
    fun content() {
        // observeAsState starts from the LiveData's current value, which can be null before
        // anything is posted. Comparing with true maps both null and false to unselected, so an
        // unset LiveData shows the centred layout.
        val isSelected = liveData.observeAsState().value == true
        // Smart casts inside each branch let the same sticker reference be passed to the
        // composable that expects its concrete state type.
        when (sticker) {
            is ProfileInstagramStickerState -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Alignment and padding both depend on isSelected. For example, when selected
                    // the sticker's top edge is 16 dp below the outer box's top; when not selected
                    // it is centred both ways.
                    Box(
                        modifier = Modifier
                            .align(
                                if (isSelected) {
                                    Alignment.TopCenter
                                } else {
                                    Alignment.Center
                                }
                            )
                            .padding(
                                top = if (isSelected) {
                                    16.dp
                                } else {
                                    0.dp
                                }
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        ProfileInstagramSticker(sticker = sticker)
                    }
                }
            }

            is ProfileListStickerState -> {
                // This uses the same selected and unselected placement as the Instagram sticker
                // branch, so a layout change in any one branch has to be repeated in the other two
                // to keep the previews consistent.
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        modifier = Modifier
                            .align(
                                if (isSelected) {
                                    Alignment.TopCenter
                                } else {
                                    Alignment.Center
                                }
                            )
                            .padding(
                                top = if (isSelected) {
                                    16.dp
                                } else {
                                    0.dp
                                }
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        ProfileListSticker(sticker = sticker)
                    }
                }
            }

            is PersonalityIGStickerState -> {
                // The personality sticker follows the same placement rule, with only the inner
                // composable differing.
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        modifier = Modifier
                            .align(
                                if (isSelected) {
                                    Alignment.TopCenter
                                } else {
                                    Alignment.Center
                                }
                            )
                            .padding(
                                top = if (isSelected) {
                                    16.dp
                                } else {
                                    0.dp
                                }
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        PersonalityIGSticker(sticker = sticker)
                    }
                }
            }
        }
    }
}
